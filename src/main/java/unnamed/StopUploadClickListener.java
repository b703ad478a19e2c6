/*
 * Handles the confirmation of a stop while an upload runs. It writes the activity's flag, closes
 * the progress dialog and then the confirmation, and finally cancels the request held by the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * "Yes" in the stop-upload dialog: marks the upload cancelled, closes both dialogs and cancels the
 * image request if one was made.
 */
public class StopUploadClickListener implements DialogInterface.OnClickListener {
	final AdviserDetailActivity activity;

	public StopUploadClickListener(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before the progress dialog is cancelled, so any cancel handling run from that call
		// already sees the flag as true.
		activity.isUploading = true;
		activity.weixinDialog.cancel();
		dialog.dismiss();
		// The field may be null when no request exists; only in that case is cancelRequest
		// skipped.
		if (activity.uploadImageRequest != null) {
			activity.uploadImageRequest.cancelRequest();
		}
	}
}
