/*
 * Handles the reply for MainQuestionFragment1's expert list. It schedules the given ImageView's
 * animation to be cleared half a second later. On a reply with status 0, it passes the users to
 * showExperts.
 */
package unnamed;

import android.widget.ImageView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.fragment.MainQuestionFragment1;

public class UserListCallback2 extends AjaxCallback {

    final MainQuestionFragment1 fragment;
    
    final ImageView imageView;
    
    public UserListCallback2(MainQuestionFragment1 mainquestionfragment1, ImageView imageview)
    {
        super();
        this.fragment = mainquestionfragment1;
        this.imageView = imageview;
    }
    
    @Override
    public void callback(String url, Object obj, AjaxStatus ajaxstatus) {
        onUserListLoaded(url, (UserListResult)obj, ajaxstatus);
    }

    public void onUserListLoaded(String url, UserListResult userlistresult, AjaxStatus ajaxstatus)
    {
        // This is scheduled before the result check, so the animation is cleared whether the
        // request succeeded or failed; 500L is in milliseconds.
        imageView.postDelayed(new UserListAnimationClearRunnable(this), 500L);
        // A null body or a non-zero status skips showExperts, and nothing else is done.
        if(userlistresult != null && userlistresult.status == 0)
        {
            MainQuestionFragment1.showExperts(fragment, userlistresult.users);
        }
    }

}
