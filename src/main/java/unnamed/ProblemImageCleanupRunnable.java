/*
 * Deletes the temporary, current and cropped image files from the activity's SD work directory,
 * each only if it exists.
 */
package unnamed;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class ProblemImageCleanupRunnable implements Runnable {

    final MainProblemActivity activity;

    public ProblemImageCleanupRunnable(MainProblemActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Each path is the SD path with the file name appended directly. When currentImageName
        // equals one of the other names, the later check simply finds no file.
        String path = ImageUtils.getSDPath(activity) + activity.tempImageName;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        path = ImageUtils.getSDPath(activity) + activity.currentImageName;
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        path = ImageUtils.getSDPath(activity) + activity.cropImageName;
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
