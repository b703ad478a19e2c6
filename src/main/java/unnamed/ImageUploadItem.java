/*
 * Holds the URL, height, width and type of one uploaded image. The result task fills these into
 * the activity's uploadTasks array.
 */
package unnamed;

import com.torlavia.client.activity.ConsultDetailActivity;

public class ImageUploadItem{
    final ConsultDetailActivity activity;
    public int height;
    public int width;
    public String type;
    public String url;

    ImageUploadItem(ConsultDetailActivity consultDetailActivity) {
        activity = consultDetailActivity;
    }
}
