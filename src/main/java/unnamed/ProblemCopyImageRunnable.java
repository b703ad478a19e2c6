/*
 * Copies a chosen image file into the activity's SD work directory as tempImageName and builds an
 * optimized bitmap from the copy. It then makes that the current image and sends message code 15
 * to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;

public class ProblemCopyImageRunnable implements Runnable {

    final MainProblemActivity activity;
    final String path;

    public ProblemCopyImageRunnable(MainProblemActivity a, String p) {
        activity = a;
        path = p;
    }

    @Override
    public void run() {
        Util.copyFile(this.path, ImageUtils.getSDPath(activity) + activity.tempImageName);
        Logger.i("lllllllllllll+:" + ImageUtils.getSDPath(activity));
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.tempImageName);
        // Both fields are set before the message is sent, so the handler sees the new bitmap and
        // file name.
        activity.currentbitmap = bm;
        activity.currentImageName = activity.tempImageName;
        Message msg = activity.handler.obtainMessage();
        msg.what = 15;
        activity.handler.sendMessage(msg);
    }
}
