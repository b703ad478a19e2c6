/*
 * Rotates the current photo by 90 degrees on click and writes the rotated bitmap to the file named
 * by select.s1. The rotated bitmap becomes the current bitmap and is posted to the activity's
 * handler with what 15. The activity's flag gates the action: it is cleared here, so later clicks
 * do nothing until flag is set true again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.utils.ImageUtils;

public class RotatePhotoClickListener2 implements View.OnClickListener {

    final MainProblemTeacherActivity activity;

    public RotatePhotoClickListener2(MainProblemTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or recycled bitmap is skipped, leaving flag untouched.
        if (activity.select.currentbitmap != null && !activity.select.currentbitmap.isRecycled()) {
            if (activity.flag) {
                activity.flag = false;
                Bitmap bitmap = MainProblemTeacherActivity.adjustPhotoRotation(activity.select.currentbitmap, 90);
                ImageUtils.dumpBitmap(bitmap, ImageUtils.getSDTPath(activity) + activity.select.s1, 100);
                activity.select.currentbitmap = bitmap;
                // obtainMessage takes the message from the handler's pool and targets it at that
                // handler.
                Message msg = activity.handler.obtainMessage();
                msg.obj = bitmap;
                msg.what = 15;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
