/*
 * Completes the login that follows registration: on a status-0 result it copies the returned
 * user's id, type, nickname, icon and title into GlobalConstants, saves the same values in the
 * runtime preferences, calls Commons.setJPushAlias, and redirects the fragment's activity to
 * MainActivity. Failures show a toast and change no state.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.fragment.Register2Fragment;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class Register2LoginCallback extends AjaxCallback<UserResult> {

	final Register2Fragment fragment;

	public Register2LoginCallback(Register2Fragment registerFragment2) {
		this.fragment = registerFragment2;
	}

	public void callback(String url, UserResult json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, UserResult json,
			com.androidquery.callback.AjaxStatus status) {

		// With no parsed body, the toast shows the transport status message, while a server
		// rejection below shows the server's msg instead.
		if (this == null || getAbort() || json == null) {
			Util.toast(status.getMessage());
			return;
		}

		if (json.status != 0) {
			Util.toast(json.msg);
			return;
		}

		// The globals are set first because the preference writes and the alias call both read the
		// values back from GlobalConstants.
		GlobalConstants.userid = json.user._id;
		GlobalConstants.usertype = json.user.type;
		GlobalConstants.nickname = json.user.nick;
		GlobalConstants.icon = json.user.icon;
		GlobalConstants.title = json.user.title;

		SharedPreferencesUtil.setString("runtime", "userid",
				GlobalConstants.userid);
		SharedPreferencesUtil.setInt("runtime", "usertype",
				GlobalConstants.usertype);
		SharedPreferencesUtil.setString("runtime", "nickname",
				GlobalConstants.nickname);
		SharedPreferencesUtil.setString("runtime", "usericon",
				GlobalConstants.icon);
		SharedPreferencesUtil.setString("runtime", "usertitle",
				GlobalConstants.title);

		Commons.setJPushAlias(GlobalConstants.userid, GlobalConstants.usertype);

		SchemaUtil.redirect(fragment.getActivity(), MainActivity.class);

	}
}
