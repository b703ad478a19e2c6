/*
 * Click handler that launches the system camera with request code 1. It asks the camera to write
 * the photo to a file in the directory from ImageUtils.getSDPath, named by
 * V2BaseUserActivity.getInputFileName, then dismisses the given dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torlavia.client.activity.user.V2BaseUserActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class CameraCaptureListener implements View.OnClickListener {
    final V2BaseUserActivity userActivity;
    /**
     * This activity receives the capture result. It is passed separately from userActivity, which
     * supplies the directory and the file name.
     */
    final Activity activity;
    final Dialog dialog;

    public CameraCaptureListener(V2BaseUserActivity userActivity, Activity activity, Dialog dialog) {
        this.userActivity = userActivity;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // GalleryPickListener builds the same path, so both sources point at one input file.
        Uri pictureUri = Uri.fromFile(new File(ImageUtils.getSDPath(userActivity), V2BaseUserActivity.getInputFileName(userActivity)));
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // Request code 1 lets the result handler tell a camera capture from a gallery pick, which
        // uses request code 2.
        activity.startActivityForResult(i, 1);
        dialog.dismiss();
    }
}
