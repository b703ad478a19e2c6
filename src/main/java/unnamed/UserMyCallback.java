/*
 * Handles the current user's profile reply for the me fragment. A failed or aborted request shows
 * the fragment's error view, plus a toast when there is no network. Any parsed reply is stored on
 * the fragment, and only a status 0 reply also copies the user into GlobalConstants, saves it to
 * the "runtime" preferences and shows the user info.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.bean.UserMyResult;
import com.torlavia.client.fragment.MainMeFragment;

public class UserMyCallback extends AjaxCallback<UserMyResult> {
    final MainMeFragment fragment;
    
    public UserMyCallback(MainMeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void callback(String url, UserMyResult json, AjaxStatus status) {
        this.handleUserMyResult(url, json, status);
    }
    public void handleUserMyResult(String url, UserMyResult json, AjaxStatus status) {
        // Only an aborted request or a missing body reaches this branch; a parsed body with an
        // error status does not.
        if (this == null || this.getAbort() || json == null) {
            MainMeFragment.getErrorView(fragment).show();
            if (!SystemInfoUtil.isNetworkAvailable())
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
        } else {
            // The reply is stored before the status check, so a reply with a non-zero status still
            // replaces the fragment's previous result.
            MainMeFragment.setUserMyResult(fragment, json);
            // A non-zero status shows no error view and no toast here, and it leaves the globals
            // unchanged.
            if (json.status == 0) {
                //用户信息
                GlobalConstants.userid = json.user._id;
                GlobalConstants.usertype = json.user.type;
                GlobalConstants.nickname = json.user.nick;
                GlobalConstants.icon = json.user.icon;
                GlobalConstants.title = json.user.title;
                
                // The preference values are read back from GlobalConstants, so those fields must
                // be assigned first; FindPwdLoginCallback writes the same keys.
                SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
                SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);
                SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
                SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
                SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);
                
                // User info is shown only after the globals and preferences are updated, using
                // whatever getUserInfo returns for the fragment.
                MainMeFragment.showUserInfo(fragment, MainMeFragment.getUserInfo(fragment));
            }
        }
    }
}
