/*
 * Dialog button handler that cancels the activity's weixinDialog and then dismisses the clicked
 * dialog, leaving the recording untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.AdviserDetailActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
	final AdviserDetailActivity activity;

	public CancelDialogListener(final AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.weixinDialog.cancel();
		dialog.dismiss();
	}
}
