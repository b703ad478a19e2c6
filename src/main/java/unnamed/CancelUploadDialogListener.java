/*
 * Dialog button handler that stops an upload in progress on the publish screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.AdviserPublishActivity;

/**
 * 终止上传
 */
public class CancelUploadDialogListener implements DialogInterface.OnClickListener {
    final AdviserPublishActivity activity;

    public CancelUploadDialogListener(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the loading dialog and this dialog, then cancels any pending image or question
        // request, skipping each one that is null. PublishNextClickListener resets this flag to
        // false on the next attempt.
        this.activity.uploadFailed = true;
        this.activity.weixinDialog.cancel();
        dialog.dismiss();
        if (this.activity.uploadImageRequest != null) {
            this.activity.uploadImageRequest.cancelRequest();
        }
        if (this.activity.questionRequest != null) {
            this.activity.questionRequest.cancelRequest();
        }
    }
}
