/*
 * Starts the camera for the image selection flow, choosing the case by select.type. Each case
 * points the capture output at a file under the SD path, starts the camera for a result and
 * dismisses the selection dialog. Types 1 and 4 use request code select.result11, and types 2 and
 * 3 use select.result10. Type 1 names the file from stf, cnum and TAGFOR9, the other types use
 * select.s, and any other type value does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class ImageCaptureClickListener implements View.OnClickListener
{
    public ImageCaptureClickListener(BaseImageAdviserActivity baseimageadviseractivity)
    {
        activity = baseimageadviseractivity;
    }
    final BaseImageAdviserActivity activity;

    @Override
    public void onClick(View view)
    {
        // The type 1 name must match the one the optimize task rebuilds from the same three
        // fields, so cnum has to stay unchanged until the result is handled; SelectImageHandler
        // advances it only after adding the path.
        if(activity.select.type == 1)
        {
            Uri uri = Uri.fromFile(new File(ImageUtils.getSDPath(activity), (new StringBuilder(String.valueOf(activity.select.stf))).append(activity.select.cnum).append(activity.select.TAGFOR9).toString()));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The output uri tells the camera where to write the full-size image; videoQuality 0
            // and outputFormat JPEG go along as extras.
            intent.putExtra("android.intent.extra.videoQuality", 0);
            intent.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, activity.select.result11);
            BaseImageAdviserActivity.getDialog(activity).dismiss();
            return;
        }
        if(activity.select.type == 2)
        {
            // Unlike the other cases, type 2 dismisses the dialog before starting the camera.
            BaseImageAdviserActivity.getDialog(activity).dismiss();
            Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
            intent1.putExtra("output", Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.s)));
            intent1.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString());
            intent1.putExtra("android.intent.extra.videoQuality", 0);
            activity.startActivityForResult(intent1, activity.select.result10);
            return;
        }
        if(activity.select.type == 3)
        {
            Uri uri1 = Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.s));
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            intent2.putExtra("android.intent.extra.videoQuality", 0);
            intent2.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString());
            intent2.putExtra("output", uri1);
            activity.startActivityForResult(intent2, activity.select.result10);
            BaseImageAdviserActivity.getDialog(activity).dismiss();
            return;
        }
        if(activity.select.type == 4)
        {
            Uri uri2 = Uri.fromFile(new File(ImageUtils.getSDPath(activity), activity.select.s));
            Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
            intent3.putExtra("android.intent.extra.videoQuality", 0);
            intent3.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString());
            intent3.putExtra("output", uri2);
            activity.startActivityForResult(intent3, activity.select.result11);
            BaseImageAdviserActivity.getDialog(activity).dismiss();
        }
    }
}
