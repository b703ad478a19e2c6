/*
 * Click listener that closes the CallPhoneDialog it was given whenever the view it is attached to
 * is tapped.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.view.CallPhoneDialog;

public class CallPhoneDismissListener implements View.OnClickListener {

	final CallPhoneDialog dialog;

	public CallPhoneDismissListener(CallPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
