/*
 * Optimizes the image file named by select.s3 under the SD path, stores the bitmap in
 * currentbitmap and the name in s1, then posts handler1 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;

public class OptimizeCroppedImageTask implements Runnable {
    final BaseImageEntrustActivity activity;

    public OptimizeCroppedImageTask(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s3);
        activity.select.currentbitmap = bm;
        activity.select.s1 = activity.select.s3;
        // Sent after both fields are written so the handler sees the new bitmap and name.
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
