/*
 * Handles the registration response for UserRegisterActivity, first dismissing the dialog through
 * cancelWeiXinDialog. On status 0, it copies the returned user's id, type, nickname, icon and
 * title into GlobalConstants and stores them under the "runtime" preferences. It then sets the
 * push alias from id and type and opens the main home screen. A nonzero status shows the server's
 * message as a toast; an aborted or null response shows the AjaxStatus message instead.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.UserRegisterActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class RegisterResultCallback extends AjaxCallback {
	
	final UserRegisterActivity activity;
	public RegisterResultCallback(UserRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleResult(url, (UserResult)json, status);
	}

	public void handleResult(String url, UserResult result, AjaxStatus status) {
		activity.cancelWeiXinDialog();
		if (this != null && !this.getAbort() && result != null) {
			if (result.status == 0) {
				//保存用户数据
				GlobalConstants.userid = result.user._id;
				GlobalConstants.usertype = result.user.type;
				GlobalConstants.nickname = result.user.nick;
				GlobalConstants.icon = result.user.icon;
				GlobalConstants.title = result.user.title;
				SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
				SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);
				SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
				SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
				SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);
				//极光推送相关
				//两个参数分别为：用户id，用户类型
				Commons.setJPushAlias(GlobalConstants.userid, GlobalConstants.usertype);
				SchemaUtil.goMainHome(activity);
			} else {
				Util.toast(result.msg);
			}
		} else {
			Util.toast(status.getMessage());
		}
	}
}
