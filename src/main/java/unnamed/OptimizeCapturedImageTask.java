/*
 * Runs after a camera capture. It optimizes the captured file stf + cnum + TAGFOR9 under the SD
 * path into a new jpg under the SD temp path, stores the bitmap and file name in select, then
 * posts handler1 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

public class OptimizeCapturedImageTask implements Runnable {
    final BaseImageEntrustActivity activity;

    public OptimizeCapturedImageTask(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bm;
        bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.stf + activity.select.cnum + activity.select.TAGFOR9, ImageUtils.getSDTPath(activity) + Bimp.getRealOpt() + ".jpg");
        activity.select.currentbitmap = bm;
        activity.select.s1 = activity.select.stf + activity.select.cnum + activity.select.TAGFOR9;
        // The message is sent only after currentbitmap and s1 are written, so the handler reads
        // the new values.
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
