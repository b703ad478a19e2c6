/*
 * Upload listener that forwards each result through AQUtility.post to an ImageUploadResultTask.
 * Results can come from worker threads, so this moves their handling onto the main thread. The
 * index given at construction is kept apart from the index passed with each call.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.ConsultDetailActivity;

public class ImageUploadNotifier implements ImageUploadListener {
    final ConsultDetailActivity activity;
    final int index;

    public ImageUploadNotifier(ConsultDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onImageUploaded(boolean isok, int index, String url,
                                String path, int w, int h) {
        AQUtility.post(new ImageUploadResultTask(this, isok, index, url, path, w, h));
    }
}
