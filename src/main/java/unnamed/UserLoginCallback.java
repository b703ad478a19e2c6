/*
 * Handles the login reply for V2UserLoginActivity. After closing the dialog, it toasts and stops
 * on an aborted, empty or non-zero-status reply. On success it stores the user on the activity,
 * copies the user fields into GlobalConstants, saves them under the "runtime" preferences, sets
 * the push alias and calls initapp.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Util;

public class UserLoginCallback extends AjaxCallback<UserResult> {

  final V2UserLoginActivity activity;

  public UserLoginCallback(final V2UserLoginActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void callback(final String url, final UserResult result, final AjaxStatus status) {
    handleResult(url,result,status);
  }

  public void handleResult(final String url, final UserResult result, final AjaxStatus status) {
    // The dialog is closed before any check, so it goes away on every outcome.
    activity.cancelWeiXinDialog();
    if (this == null || getAbort() || result == null) {
      Util.toast(status.getMessage());
      return;
    }
    if (result.status != 0) {
      Util.toast(result.msg);
      return;
    }

    V2UserLoginActivity.setUserResult(activity, result);

    // The globals are filled before the preference writes, because those writes read from
    // GlobalConstants, not from result.user.
    GlobalConstants.userid = result.user._id;
    GlobalConstants.usertype = result.user.type;
    GlobalConstants.nickname = result.user.nick;
    GlobalConstants.icon = result.user.icon;
    GlobalConstants.title = result.user.title;

    // These keys match the ones RegisterCallback writes, so logging in and registering save the
    // user under the same names.
    SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
    SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);
    SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
    SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
    SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);

    // The alias is set after the globals change, so it uses the logged-in user's id and type.
    Commons.setJPushAlias(GlobalConstants.userid, GlobalConstants.usertype);

    activity.initapp();
  }
}
