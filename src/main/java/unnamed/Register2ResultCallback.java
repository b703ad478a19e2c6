/*
 * Handles the registration reply. It always calls the activity's cancelWeiXinDialog first. On
 * status 0 it stores the user's id, type, nick, icon and title in GlobalConstants and the
 * "runtime" preferences, sets the push alias and goes to the main home screen. A non-zero status
 * toasts the server message, and a null or aborted result toasts the AjaxStatus message.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.UserRegister2Activity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class Register2ResultCallback extends AjaxCallback<UserResult>{

	final UserRegister2Activity activity;
	public Register2ResultCallback(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserResult object, AjaxStatus status) {

		this.onLoginResult(url, object, status);
	}

	public void onLoginResult(String url,UserResult result,AjaxStatus status){
		// Closing before the branch means the dialog goes away on success, on server error and on
		// a failed request alike.
		activity.cancelWeiXinDialog();//关闭对话框
		if(this !=null && !this.getAbort() && result !=null){
			if(result.status != 0){
				Util.toast( result.msg);
			}else{
				// The success branch reads result.user, so a status-0 reply must carry one.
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
				
				// Unlike LoginResultCallback, no LoginFinishEvent is posted after going home.
				Commons.setJPushAlias(GlobalConstants.userid, GlobalConstants.usertype);
				
				SchemaUtil.goMainHome(activity);				
			}
	    }else{
	    	Util.toast(status.getMessage());
	    }
	}

}
