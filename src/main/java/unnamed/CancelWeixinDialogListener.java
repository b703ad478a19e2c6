/*
 * Dialog button handler that cancels the activity's weixinDialog, then dismisses the dialog whose
 * button was pressed, and does nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.ConsultDetailActivity;

public class CancelWeixinDialogListener implements DialogInterface.OnClickListener {
	final ConsultDetailActivity activity;

	public CancelWeixinDialogListener(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.weixinDialog.cancel();
		dialog.dismiss();
	}
}
