/*
 * Click handler on the login screen that opens UserFindpwdActivity through SchemaUtil.redirect,
 * with the login activity as the starting context.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserFindpwdActivity;
import com.torlavia.client.activity.UserLoginActivity;
import com.torlavia.client.utils.SchemaUtil;

public class LoginFindpwdClickListener implements View.OnClickListener{

	final UserLoginActivity activity;
	public LoginFindpwdClickListener(UserLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		SchemaUtil.redirect(activity, UserFindpwdActivity.class);	
	}

}
