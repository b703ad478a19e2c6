/*
 * Confirm handler for an alert: it closes the activity's weixinDialog and the alert, then starts
 * uploading the recording at the activity's recordPath with the pending answer type.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.EntrustDetailActivity;

public class DialogOkListener implements DialogInterface.OnClickListener {

	final EntrustDetailActivity activity;

	public DialogOkListener(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.weixinDialog.cancel();
		dialog.dismiss();
		EntrustDetailActivity.startAnswerUpload(activity, activity.recordPath,
				EntrustDetailActivity.getPendingAnswerType(activity));
	}

}
