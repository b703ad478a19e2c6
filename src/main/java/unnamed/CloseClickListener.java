/*
 * Click listener that finishes the UserRegisterActivity it was built with, which closes that
 * screen when the view is tapped.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserRegisterActivity;

public class CloseClickListener implements View.OnClickListener {

	final UserRegisterActivity activity;

	public CloseClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
