package unnamed;

import android.widget.ImageView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.fragment.MainCommunityFragment1;

public class Fragment1UserListCallback extends AjaxCallback {
    
    final MainCommunityFragment1 fragment;
    final ImageView loadingIcon;
    
    public Fragment1UserListCallback(MainCommunityFragment1 f, ImageView icon){
        super();
        fragment = f;
        loadingIcon = icon;
    }
    
    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        handleUserListResult(url, (UserListResult)object, status);
    }

    public void handleUserListResult(String url, UserListResult result, AjaxStatus status) {
        loadingIcon.postDelayed(new ClearAnimationTask(this), 500);
        if (result != null && result.status == 0) {
            MainCommunityFragment1.showUsersOf(fragment, result.users);
        }
    }
}
