/*
 * Same flow as the select.s optimize task, but it reads select.s3: the bitmap and the name go to
 * select, then select.handler1 is sent.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;

public class StoredImageOptimizeTask implements Runnable
{
    public StoredImageOptimizeTask(BaseImageAdviserActivity baseimageadviseractivity)
    {
        activity = baseimageadviseractivity;
    }
    final BaseImageAdviserActivity activity;

    @Override
    public void run()
    {
        Bitmap bitmap = ImageUtils.imageOptimize((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.s3).toString());
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = activity.select.s3;
        android.os.Message message = activity.handler.obtainMessage();
        message.what = activity.select.handler1;
        activity.handler.sendMessage(message);
    }
}
