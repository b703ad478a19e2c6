/*
 * Loads the picked gallery image from uri and writes it to the file select.s under the SD path. It
 * then optimizes that file, stores the bitmap and name in select and posts handler1. When uri is
 * null or no bitmap loads, nothing is written and the optimization runs on whatever file already
 * has that name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;

public class SaveGalleryImageTask implements Runnable {
    final BaseImageEntrustActivity activity;
    final Uri uri;

    public SaveGalleryImageTask(BaseImageEntrustActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        Bitmap selectiamge = null;
        if (uri != null) {
            selectiamge = BaseImageEntrustActivity.getBitmap(activity, uri);
        }
        if (selectiamge != null) {
            ImageUtils.dumpBitmap(selectiamge, ImageUtils.getSDPath(activity) + activity.select.s, 100);
        }
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s);
        activity.select.currentbitmap = bm;
        activity.select.s1 = activity.select.s;
        // Sent after currentbitmap and s1 are set so the handler sees both.
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler1;
        activity.handler.sendMessage(m);
    }
}
