/*
 * Handles the user reply on the password-recovery screen. callback forwards to onLoginResult. A
 * non-zero status toasts the server message. Status 0 copies the user's id, type, nick, icon and
 * title into GlobalConstants, saves them to the "runtime" preferences and redirects to
 * MainActivity. A null or aborted result toasts the AjaxStatus message instead.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.UserFindpwdActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class FindpwdLoginCallback extends AjaxCallback<UserResult>{

	final UserFindpwdActivity activity;
	public FindpwdLoginCallback(UserFindpwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserResult object, AjaxStatus status) {

		onLoginResult(url, object, status);
	}

	public void onLoginResult(String url,UserResult result,AjaxStatus status){
		if(this !=null && !this.getAbort() && result !=null){
			// Status 0 is the only success value, and the success branch reads result.user, so a
			// status-0 reply must carry a user.
			if(result.status != 0){
				Util.toast( result.msg);
			}else{
				GlobalConstants.userid = result.user._id;
				GlobalConstants.usertype = result.user.type;
				GlobalConstants.nickname = result.user.nick;
				GlobalConstants.icon = result.user.icon;	
				GlobalConstants.title = result.user.title;
				
				// Preference writes read back from GlobalConstants, so they must follow the
				// assignments above. The keys match those the other login callbacks write.
				SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
				SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);						
				SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
				SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
				SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);
				
				SchemaUtil.redirect(activity, MainActivity.class);	
				
			}
	    }else{
	    	Util.toast(status.getMessage());
	    }
	}

}
