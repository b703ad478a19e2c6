/*
 * Click listener that opens the profile screen matching the global user type, or nothing.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.client.fragment.MainMeFragment;
import com.torlavia.client.utils.SchemaUtil;

public class MainMeProfileClickListener implements View.OnClickListener{
    final MainMeFragment fragment;
    
    public MainMeProfileClickListener(MainMeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // Type 1 opens MyProfileActivity, and any greater type opens MyProfile2Activity. A type of
        // 0 or below makes the click do nothing.
        if (GlobalConstants.usertype == 1)
            SchemaUtil.redirect(fragment.getActivity(), MyProfileActivity.class);
        else if (GlobalConstants.usertype > 1)
            SchemaUtil.redirect(fragment.getActivity(), MyProfile2Activity.class);
    }
}
