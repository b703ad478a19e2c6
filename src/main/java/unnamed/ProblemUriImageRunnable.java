/*
 * Loads a picked image from a Uri and saves it with argument 100 as the temporary image file. It
 * builds an optimized bitmap from that file, makes it current and sends message code 15 to the
 * activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;

public class ProblemUriImageRunnable implements Runnable {

    final MainProblemActivity activity;
    final Uri uri;

    public ProblemUriImageRunnable(MainProblemActivity a, Uri u) {
        activity = a;
        uri = u;
    }

    @Override
    public void run() {
        Bitmap photo = null;
        if (uri != null) {
            photo = activity.getBitmapFromUri(uri);
        }
        // With a null uri or bitmap nothing is written, yet the optimize step still reads whatever
        // file is already at the temporary path.
        if (photo != null) {
            ImageUtils.dumpBitmap(photo, ImageUtils.getSDPath(activity)
                    + activity.tempImageName, 100);
        }
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity)
                + activity.tempImageName);
        activity.currentbitmap = bm;
        activity.currentImageName = activity.tempImageName;
        Message msg = activity.handler.obtainMessage();
        msg.what = 15;
        activity.handler.sendMessage(msg);
    }
}
