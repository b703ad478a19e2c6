/*
 * Runnable that first passes a fixed upload message to the activity's dialog setup. It then has
 * ImageUtils optimise the image at imagePath into outputPath, and finally asks the activity to
 * upload outputPath.
 */
package unnamed;

import com.torlavia.client.activity.user.V2BaseUserActivity;
import com.torlavia.client.utils.ImageUtils;

public class ProfileImageUploadTask implements Runnable {
    final V2BaseUserActivity activity;
    final String imagePath;
    final String outputPath;

    public ProfileImageUploadTask(V2BaseUserActivity activity, String imagePath, String outputPath) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        activity.weixinDialogInit("正在上传......");
        // The upload reads outputPath, so this step must write that file first.
        ImageUtils.imageOptimize(imagePath, outputPath);
        activity.uploadImage(outputPath);
    }
}
