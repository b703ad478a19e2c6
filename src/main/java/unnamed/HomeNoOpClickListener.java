/*
 * Click listener for MainHomeFragment whose onClick body is empty, so a click on a view it is set
 * on performs no action.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.fragment.MainHomeFragment;

public class HomeNoOpClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    
    public HomeNoOpClickListener(MainHomeFragment mainhomefragment)
    {
        super();
        this.fragment = mainhomefragment;
    }
    
    @Override
    public void onClick(View view) {

    }

}
