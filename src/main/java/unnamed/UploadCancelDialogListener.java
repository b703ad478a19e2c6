/*
 * Cancel button of the upload dialog. It sets uploadFailed, closes both the activity's waiting
 * dialog and this dialog, and cancels the image-upload request and the question request, each only
 * when it is non-null.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.MainProblemTeacherActivity;

public class UploadCancelDialogListener implements DialogInterface.OnClickListener {

	MainProblemTeacherActivity activity;

	public UploadCancelDialogListener(MainProblemTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uploadFailed = true;
		activity.weixinDialog.cancel();
		dialog.dismiss();
		if (activity.uploadImageRequest != null)
			activity.uploadImageRequest.cancelRequest();
		if (activity.questionRequest != null)
			activity.questionRequest.cancelRequest();
	}
}
