/*
 * Click handler that opens the system image picker for external images with request code 2, then
 * dismisses the given dialog. It passes an output file, built from ImageUtils.getSDPath and
 * V2BaseUserActivity.getInputFileName, the same path the camera listener uses.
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

public class GalleryPickListener implements View.OnClickListener {
    final V2BaseUserActivity userActivity;
    /**
     * This activity receives the pick result, while userActivity only supplies the directory and
     * the file name.
     */
    final Activity activity;
    final Dialog dialog;

    public GalleryPickListener(V2BaseUserActivity userActivity, Activity activity, Dialog dialog) {
        this.userActivity = userActivity;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri pictureUri = Uri.fromFile(new File(ImageUtils.getSDPath(userActivity), V2BaseUserActivity.getInputFileName(userActivity)));
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        // Request code 2 keeps a gallery pick apart from a camera capture, which uses request code
        // 1.
        activity.startActivityForResult(intent, 2);
        dialog.dismiss();
    }
}
