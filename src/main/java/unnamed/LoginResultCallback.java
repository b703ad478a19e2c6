/*
 * Handles the login reply. On status 0 it copies the user's id, type, nick, icon and title into
 * GlobalConstants and saves them to the "runtime" preferences. It then calls setJPushAlias, goes
 * to the main home screen and posts a LoginFinishEvent. A non-zero status toasts the server
 * message, and a null or aborted result toasts the AjaxStatus message.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.UserLoginActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.event.LoginFinishEvent;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

import de.greenrobot.event.EventBus;

public class LoginResultCallback extends AjaxCallback<UserResult>{

	final UserLoginActivity activity;
	public LoginResultCallback(UserLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserResult object, AjaxStatus status) {
		onLoginResult(url, object, status);
	}

	public void onLoginResult(String url,UserResult result,AjaxStatus status){
		if(this !=null && !this.getAbort() && result !=null){
			// Status 0 is the only success value, and that branch dereferences result.user, so a
			// successful reply must include a user.
			if(result.status != 0){
				Util.toast( result.msg);
			}else{
				// GlobalConstants is filled before the preference writes and the alias call
				// because both read their values back from it.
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
				
				Commons.setJPushAlias(GlobalConstants.userid, GlobalConstants.usertype);
				
				SchemaUtil.goMainHome(activity);
				// Posted after navigation, so every EventBus subscriber registered for
				// LoginFinishEvent learns that login completed.
				EventBus.getDefault().post(new LoginFinishEvent());
			}
	    }else{
	    	Util.toast(status.getMessage());
	    }
	}

}
