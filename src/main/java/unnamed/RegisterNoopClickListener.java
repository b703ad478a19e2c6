/*
 * Click listener whose onClick has an empty body. A view given this listener has a click handler
 * that changes nothing.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserRegisterActivity;

public class RegisterNoopClickListener implements View.OnClickListener {

	final UserRegisterActivity activity;

	public RegisterNoopClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
