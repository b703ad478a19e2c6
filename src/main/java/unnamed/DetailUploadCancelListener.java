/*
 * Dialog button handler on the entrust detail screen that closes the upload dialogs and cancels
 * any pending image upload request.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.EntrustDetailActivity;

public class DetailUploadCancelListener implements DialogInterface.OnClickListener {
	final EntrustDetailActivity activity;

	public DetailUploadCancelListener(EntrustDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.isUploading = true;
		activity.weixinDialog.cancel();
		dialog.dismiss();
		// The request field can be null when no upload was started, so it is checked first.
		if (activity.uploadImageRequest != null)
			activity.uploadImageRequest.cancelRequest();
	}
}
