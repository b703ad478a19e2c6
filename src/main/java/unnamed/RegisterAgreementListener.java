/*
 * Checkbox listener that makes the register button clickable only while the agreement box is
 * checked, and unclickable once it is cleared.
 */
package unnamed;

import android.widget.CompoundButton;

import com.torlavia.client.activity.UserRegisterActivity;

public class RegisterAgreementListener implements CompoundButton.OnCheckedChangeListener {

	final UserRegisterActivity activity;

	public RegisterAgreementListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.registerButton.setClickable(true);
		} else {
			activity.registerButton.setClickable(false);
		}
	}
}
