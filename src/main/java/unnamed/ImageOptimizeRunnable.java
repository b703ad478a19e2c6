/*
 * Loads an optimized bitmap from the file select.s under the SD path and stores it as
 * select.currentbitmap. It copies s into s1 and sends select.handler1 so the handler deals with
 * the result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;

//图片优化
public class ImageOptimizeRunnable implements Runnable {
    final BaseImageActivity activity;

    public ImageOptimizeRunnable(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s);
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = activity.select.s;
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
