/*
 * Optimizes the image file named by select.s under the SD path, stores the bitmap in currentbitmap
 * and the name in s1, then posts handler1 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;

public class OptimizeSelectedImageTask implements Runnable {
    final BaseImageEntrustActivity activity;

    public OptimizeSelectedImageTask(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s);
        activity.select.currentbitmap = bm;
        activity.select.s1 = activity.select.s;
        // Sent after both fields are written so the handler sees the new bitmap and name.
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
