/*
 * Click listener that, for any clicked view, sets isRefreshFound on the shared MainApplication
 * instance and sets its currentPage to 4.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.MainApplication;
import com.torlavia.client.fragment.FoundFragment;

public class FoundFragmentClickListener implements View.OnClickListener{
    final FoundFragment fragment;
    
    public FoundFragmentClickListener(FoundFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        MainApplication.getInstance().isRefreshFound = true;
        MainApplication.getInstance().currentPage = 4;
        switch(v.getId()) {
        
        }
    }
}
