/*
 * Background step after a capture. The image saved under the stf, cnum and TAGFOR9 name is
 * optimized into a new getRealOpt() file under getSDTPath. The bitmap and source name are stored
 * on select, and select.handler1 is sent to the activity's handler. Unlike ConsultImageUploadTask,
 * it neither adds to Bimp.realpaths nor uploads.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

public class ImageOptimizeTask2 implements Runnable
{
    public ImageOptimizeTask2(BaseImageAdviserActivity baseimageadviseractivity)
    {
        activity = baseimageadviseractivity;
    }
    final BaseImageAdviserActivity activity;

    @Override
    public void run()
    {
        Bitmap bitmap = ImageUtils.imageOptimize((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.stf).append(activity.select.cnum).append(activity.select.TAGFOR9).toString(), (new StringBuilder(String.valueOf(ImageUtils.getSDTPath(activity)))).append(Bimp.getRealOpt()).append(".jpg").toString());
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = (new StringBuilder(String.valueOf(activity.select.stf))).append(activity.select.cnum).append(activity.select.TAGFOR9).toString();
        android.os.Message message = activity.handler.obtainMessage();
        message.what = activity.select.handler1;
        activity.handler.sendMessage(message);
    }
}
