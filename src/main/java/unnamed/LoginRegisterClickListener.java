/*
 * Click handler on the login screen that opens UserRegisterActivity through SchemaUtil.redirect,
 * with the login activity as the starting context.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserLoginActivity;
import com.torlavia.client.activity.UserRegisterActivity;
import com.torlavia.client.utils.SchemaUtil;

public class LoginRegisterClickListener implements View.OnClickListener{

	final UserLoginActivity activity;
	public LoginRegisterClickListener(UserLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		SchemaUtil.redirect(activity, UserRegisterActivity.class);			
	}

}
