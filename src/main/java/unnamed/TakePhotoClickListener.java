/*
 * Starts the system camera from the activity's dialog, choosing the output file and request code
 * by select.type. Types 1 and 4 use result11 and types 2 and 3 use result10. Type 1 writes to stf
 * + cnum + TAGFOR9, while the others write to select.s. Each branch dismisses the dialog; any
 * other type does nothing and leaves it open.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class TakePhotoClickListener implements View.OnClickListener {
    final BaseImageEntrustActivity activity;

    public TakePhotoClickListener(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.select.type == 1) {
            // This name matches the file OptimizeCapturedImageTask reads afterwards, so stf, cnum
            // and TAGFOR9 must not change between capture and optimization.
            Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.stf + activity.select.cnum + activity.select.TAGFOR9));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_VIDEO_QUALITY 0 is the low-quality setting; the output URI tells the camera
            // app where to save the full image.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The request code decides how the activity handles the returned picture; type 4
            // shares result11 with type 1 but writes to select.s.
            activity.startActivityForResult(intent, activity.select.result11);
            BaseImageEntrustActivity.getDialog(activity).dismiss();
        } else if (activity.select.type == 2) {
            // Type 2 dismisses before launching and the other types after; the intent built is the
            // same either way.
            BaseImageEntrustActivity.getDialog(activity).dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Types 2, 3 and 4 write to select.s, the name that OptimizeSelectedImageTask and
            // UploadImageTask read.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.s)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            activity.startActivityForResult(intent, activity.select.result10);
        } else if (activity.select.type == 3) {
            Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.s));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, activity.select.result10);
            BaseImageEntrustActivity.getDialog(activity).dismiss();
        } else if (activity.select.type == 4) {
            Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.s));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, activity.select.result11);
            BaseImageEntrustActivity.getDialog(activity).dismiss();
        }
    }
}
