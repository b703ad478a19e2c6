/*
 * Optimizes the image at the SD path plus select.s, stores the bitmap (null included) in
 * select.currentbitmap, and copies select.s into select.s1. It then sends select.handler1 to the
 * activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;

public class SelectedImageOptimizeTask implements Runnable
{
    public SelectedImageOptimizeTask(BaseImageAdviserActivity baseimageadviseractivity)
    {
        activity = baseimageadviseractivity;
    }
    final BaseImageAdviserActivity activity;

    @Override
    public void run()
    {
        Bitmap bitmap = ImageUtils.imageOptimize((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.s).toString());
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = activity.select.s;
        android.os.Message message = activity.handler.obtainMessage();
        message.what = activity.select.handler1;
        activity.handler.sendMessage(message);
    }
}
