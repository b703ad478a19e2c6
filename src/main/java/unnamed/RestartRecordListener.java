/*
 * Dialog button handler that closes weixinDialog and the clicked dialog. It then finishes the
 * recording at recordPath, using getRecordTime as its length.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.AdviserDetailActivity;

public class RestartRecordListener implements DialogInterface.OnClickListener {
	final AdviserDetailActivity activity;

	public RestartRecordListener(final AdviserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.weixinDialog.cancel();
		dialog.dismiss();
		int recordSecond = AdviserDetailActivity.getRecordTime(activity);
		AdviserDetailActivity.finishRecord(activity, activity.recordPath, recordSecond);
	}
}
