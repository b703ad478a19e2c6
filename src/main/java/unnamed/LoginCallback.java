/*
 * Handles the login response from an AQuery request. On status 0 it copies the user's id, type,
 * nickname, icon and title into GlobalConstants, stores them in preferences, sets the push alias
 * and sends the user to MainActivity. Any other status shows the server's message, and an aborted
 * request or a missing result shows the AjaxStatus message instead.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.bean.UserResult;
import com.torlavia.client.fragment.LoginFragment;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class LoginCallback extends AjaxCallback{
	
	final LoginFragment fragment;
	
	public LoginCallback(LoginFragment fragment) {
		super();
		this.fragment = fragment;
	}

	        @Override
	        public void callback(String url, Object object, AjaxStatus status) {
	        	// The result object is cast to UserResult, so the request must be set up to parse
	        	// its response into that type.
	        	onLoginResult(url, (UserResult)object, status);
	        }

	        public void onLoginResult(String url, UserResult result,
					AjaxStatus status) {
				if(this != null && !getAbort() && result !=null){
					if(result.status == 0){
						// GlobalConstants is filled first because the preference writes and the
						// push alias below read their values back from it.
						GlobalConstants.userid = result.user._id;
						GlobalConstants.usertype = result.user.type;
						GlobalConstants.nickname = result.user.nick;
						GlobalConstants.icon = result.user.icon;
						GlobalConstants.title = result.user.title;
						
						// The values go into the "runtime" preference file under the keys userid,
						// usertype, nickname, usericon and usertitle.
						SharedPreferencesUtil.setString("runtime", "userid", GlobalConstants.userid);
						SharedPreferencesUtil.setInt("runtime", "usertype", GlobalConstants.usertype);
						SharedPreferencesUtil.setString("runtime", "nickname", GlobalConstants.nickname);
						SharedPreferencesUtil.setString("runtime", "usericon", GlobalConstants.icon);
						SharedPreferencesUtil.setString("runtime", "usertitle", GlobalConstants.title);
						Commons.setJPushAlias(GlobalConstants.userid, GlobalConstants.usertype);
						
						// The redirect comes last, after the user state has been stored, so
						// MainActivity starts with the new user already in place.
						SchemaUtil.redirect(fragment.getActivity(), MainActivity.class);
					}else{					
						Util.toast( result.msg );
					}					
				}else{
					Util.toast( status.getMessage());
				}
			}
}
