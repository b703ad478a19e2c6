/*
 * Turns the cropped image file into an optimized bitmap and makes the crop file the current image.
 * It then sends message code 15 to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;

public class ProblemOptimizeImageRunnable implements Runnable {

    final MainProblemActivity activity;

    public ProblemOptimizeImageRunnable(MainProblemActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.cropImageName);
        // currentImageName now points at the crop file, so a later submit reads the cropped image.
        activity.currentbitmap = bm;
        activity.currentImageName = activity.cropImageName;
        Message msg = activity.handler.obtainMessage();
        msg.what = 15;
        activity.handler.sendMessage(msg);
    }
}
