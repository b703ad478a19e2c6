/*
 * When the register control is tapped, sends the user from the login screen to
 * UserRegister2Activity through the login fragment's own redirect method.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserRegister2Activity;
import com.torlavia.client.fragment.LoginFragment;

public class RegisterClickListener implements View.OnClickListener {
	final LoginFragment fragment;
	public RegisterClickListener(LoginFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.redirect(UserRegister2Activity.class);
	}
}
