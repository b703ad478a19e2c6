/*
 * Loads an optimized bitmap from the file select.s3 under the SD path into select.currentbitmap.
 * It copies s3 into s1 and sends select.handler1 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;

public class LoadImageRunnable implements Runnable {
    final BaseImageActivity activity;

    public LoadImageRunnable(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s3);
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = activity.select.s3;
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
