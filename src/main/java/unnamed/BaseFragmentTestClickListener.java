/*
 * Click listener that keeps a BaseFragmentTest reference; its onClick does nothing for any click.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.fragment.BaseFragmentTest;

public class BaseFragmentTestClickListener implements View.OnClickListener{
    final BaseFragmentTest fragment;
    
    public BaseFragmentTestClickListener(BaseFragmentTest fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
    }
}
