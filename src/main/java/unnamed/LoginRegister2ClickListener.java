/*
 * Click handler on the login screen that opens UserRegister2Activity through SchemaUtil.redirect,
 * with the login activity as the starting context.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserLoginActivity;
import com.torlavia.client.activity.UserRegister2Activity;
import com.torlavia.client.utils.SchemaUtil;

public class LoginRegister2ClickListener implements View.OnClickListener{

	final UserLoginActivity activity;
	public LoginRegister2ClickListener(UserLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		SchemaUtil.redirect(activity, UserRegister2Activity.class);			
	}

}
