/*
 * Dialog button handler that closes weixinDialog and the pressed dialog, then uploads recordPath
 * again. In the slot where the touch listener passes the recorded seconds, it passes
 * getUploadType.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.ConsultDetailActivity;

public class RetryRecordDialogListener implements DialogInterface.OnClickListener {
	final ConsultDetailActivity activity;

	public RetryRecordDialogListener(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.weixinDialog.cancel();
		dialog.dismiss();
		ConsultDetailActivity.uploadImageAsync(activity, activity.recordPath, ConsultDetailActivity.getUploadType(activity));
	}
}
