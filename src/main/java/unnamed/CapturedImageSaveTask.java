/*
 * Background step after an image is picked: it decodes the uri, dumps the bitmap with quality
 * argument 100 to the SD path plus select.s, and reloads that file optimized into
 * select.currentbitmap. It then sends select.handler1 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;

public class CapturedImageSaveTask implements Runnable
{
    public CapturedImageSaveTask(BaseImageAdviserActivity baseimageadviseractivity, Uri uri1)
    {
        activity = baseimageadviseractivity;
        uri = uri1;
    }
    final BaseImageAdviserActivity activity;
    final Uri uri;

    @Override
    public void run()
    {
        Bitmap bitmap = null;
        if(uri != null)
            bitmap = BaseImageAdviserActivity.readBitmap(activity, uri);
        if(bitmap != null)
            ImageUtils.dumpBitmap(bitmap, (new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.s).toString(), 100);
        // This runs even when the uri is null or decoding failed, so it then optimizes whatever
        // file already sits at that path.
        Bitmap bitmap1 = ImageUtils.imageOptimize((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.s).toString());
        activity.select.currentbitmap = bitmap1;
        // select.s1 is set before the message is sent, so both fields are in place when the
        // handler runs.
        activity.select.s1 = activity.select.s;
        android.os.Message message = activity.handler.obtainMessage();
        message.what = activity.select.handler1;
        activity.handler.sendMessage(message);
    }
}
