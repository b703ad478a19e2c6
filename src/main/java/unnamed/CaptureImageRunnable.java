/*
 * Reads a picked image from a Uri and writes it at quality 100 to the file select.s under the SD
 * path. It then loads an optimized bitmap from that file into the shared select state and sends
 * select.handler1 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;

public class CaptureImageRunnable implements Runnable {
    final BaseImageActivity activity;
    final Uri uri;

    public CaptureImageRunnable(BaseImageActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        Bitmap bm = null;
        if (uri != null) {
            bm = BaseImageActivity.readBitmap(activity, uri);
        }
        // With a null Uri or an unreadable image nothing is written, and whatever file already
        // sits at that path is optimized instead.
        if (bm != null) {
            ImageUtils.dumpBitmap(bm, ImageUtils.getSDPath(activity) + activity.select.s, 100);
        }
        Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s);
        activity.select.currentbitmap = bitmap;
        activity.select.s1 = activity.select.s;

        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
