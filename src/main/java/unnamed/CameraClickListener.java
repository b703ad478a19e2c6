/*
 * Starts the system camera from the image dialog, taking the output file name and the request code
 * from the activity's select settings according to their type value. Types 1 to 4 each launch an
 * IMAGE_CAPTURE intent with a JPEG format hint and an output Uri under the SD path. Any other type
 * does nothing, not even closing the dialog. The result comes back through the activity's
 * onActivityResult with the chosen code.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

/**
 * 照相
 */
public class CameraClickListener implements View.OnClickListener {
    final BaseImageActivity activity;

    public CameraClickListener(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Type 1 names each photo stf + cnum + TAGFOR9; ImageSelectHandler advances cnum after a
        // photo is added, so each shot gets a new file. It reports with result11.
        if (this.activity.select.type == 1) {
            // The "output" extra makes the camera save the full image to this Uri rather than
            // return a thumbnail.
            Uri imageUri = Uri.fromFile(new File(ImageUtils.getSDPath(this.activity), this.activity.select.stf + this.activity.select.cnum + this.activity.select.TAGFOR9));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("android.intent.extra.videoQuality", 0);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("output", imageUri);
            this.activity.startActivityForResult(intent, this.activity.select.result11);
            BaseImageActivity.getDialog(this.activity).dismiss();
        } else if (this.activity.select.type == 2) {
            BaseImageActivity.getDialog(this.activity).dismiss();
            Intent i2 = new Intent("android.media.action.IMAGE_CAPTURE");
            i2.putExtra("output", Uri.fromFile(new File(ImageUtils.getSDPath(this.activity), this.activity.select.s)));
            i2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            i2.putExtra("android.intent.extra.videoQuality", 0);
            this.activity.startActivityForResult(i2, this.activity.select.result10);
        } else if (this.activity.select.type == 3) {
            Uri imageUri = Uri.fromFile(new File(ImageUtils.getSDPath(this.activity), this.activity.select.s));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("android.intent.extra.videoQuality", 0);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("output", imageUri);
            this.activity.startActivityForResult(intent, this.activity.select.result10);
            BaseImageActivity.getDialog(this.activity).dismiss();
        } else if (this.activity.select.type == 4) {
            Uri imageUri = Uri.fromFile(new File(ImageUtils.getSDPath(this.activity), this.activity.select.s));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("android.intent.extra.videoQuality", 0);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("output", imageUri);
            this.activity.startActivityForResult(intent, this.activity.select.result11);
            BaseImageActivity.getDialog(this.activity).dismiss();
        }
    }
}
