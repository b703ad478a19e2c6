/*
 * Dialog button handler that sets the activity's isUploading flag to true, cancels the loading
 * dialog and dismisses the clicked dialog. It then cancels the pending image upload request when
 * one exists.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.ConsultDetailActivity;

public class UploadCancelListener implements DialogInterface.OnClickListener {
    final ConsultDetailActivity activity;

    public UploadCancelListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isUploading = true;
        activity.weixinDialog.cancel();
        dialog.dismiss();
        if (activity.uploadImageRequest != null) {
            activity.uploadImageRequest.cancelRequest();
        }
    }
}
