/*
 * Holds one uploaded image's URL, size and media type until the whole batch is joined into a
 * single string.
 */
package unnamed;

import com.torlavia.client.activity.AdviserDetailActivity;

public class UploadImageItem {
	public String imageUrl;
	public int width;
	public int height;
	public String mediaType;

	final AdviserDetailActivity activity;

	UploadImageItem(AdviserDetailActivity activity) {
		this.activity = activity;
	}
}
