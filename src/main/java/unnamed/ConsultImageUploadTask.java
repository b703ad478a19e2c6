/*
 * Prepares a captured consult image and starts its upload. The file named from select.stf,
 * select.cnum and select.TAGFOR9 is optimized into a new getRealOpt() file under getSDTPath. The
 * bitmap and source name are stored on select, the new path is added to Bimp.realpaths, and the
 * activity's uploadImage is called.
 */
package unnamed;

import android.graphics.Bitmap;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.photos.Bimp;

public class ConsultImageUploadTask implements Runnable
{
    public ConsultImageUploadTask(ConsultDetailActivity consultdetailactivity)
    {
        activity = consultdetailactivity;
    }
    final ConsultDetailActivity activity;

    @Override
    public void run()
    {
        Bitmap bitmap = ImageUtils.imageOptimize((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.stf).append(activity.select.cnum).append(activity.select.TAGFOR9).toString(), (new StringBuilder(String.valueOf(ImageUtils.getSDTPath(activity)))).append(Bimp.getRealOpt()).append(".jpg").toString());
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = (new StringBuilder(String.valueOf(activity.select.stf))).append(activity.select.cnum).append(activity.select.TAGFOR9).toString();
        // The path is added first, so it is already in Bimp.realpaths when uploadImage is called.
        Bimp.realpaths.add((new StringBuilder(String.valueOf(ImageUtils.getSDTPath(activity)))).append(Bimp.getRealOpt()).append(".jpg").toString());
        activity.uploadImage();
        Logger.i((new StringBuilder(String.valueOf(ImageUtils.getSDTPath(activity)))).append(Bimp.getRealOpt()).append(".jpg").toString());
        // Logs only the index of each Bimp.paths entry, not the paths themselves.
        for(int i = 0; i < Bimp.paths.size(); i++)
            Logger.i((new StringBuilder()).append(i).toString());

    }
}
