/*
 * Handles the login reply reached from the find-password screen. On status 0 it copies the
 * returned user into the GlobalConstants fields, saves them under the "runtime" preferences, and
 * opens MainActivity from the fragment's activity. Failures are shown only as toasts, and the
 * screen stays as it is.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.fragment.FindPwdFragment;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class FindPwdLoginCallback extends AjaxCallback<UserResult> {
    final FindPwdFragment fragment;
    public FindPwdLoginCallback(FindPwdFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void callback(String url, UserResult json, AjaxStatus status) {
        this.handleLoginResult(url, json, status);
    }
    public void handleLoginResult(String url, UserResult json, AjaxStatus status) {
        // An aborted request or a missing parsed body toasts the transport status message. A
        // parsed body with any non-zero status toasts the server's msg instead.
        if (this == null || this.getAbort() || json == null) {
            Util.toast(status.getMessage());
        } else {
            if (json.status != 0){
                Util.toast(json.msg);
            } else {
                // Globals are filled first because the preference writes below read their values
                // back from GlobalConstants, not from json.
                GlobalConstants.userid = json.user._id;
                GlobalConstants.usertype = json.user.type;
                GlobalConstants.nickname = json.user.nick;
                GlobalConstants.icon = json.user.icon;
                GlobalConstants.title = json.user.title;
                
                SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
                SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);
                SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
                SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
                SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);
                
                // The redirect comes only after both the globals and the saved preferences hold
                // the new user.
                SchemaUtil.redirect(fragment.getActivity(), MainActivity.class);
            }
        }
    }
}
