package unnamed;

import com.torlavia.client.activity.EntrustDetailActivity;

/**
 * Holds one uploaded image's remote URL, pixel size and type code for the entrust detail screen.
 */
public class EntrustImageItem {
	public String imageUrl;
	public int width;
	public int height;
	public String type;
	final EntrustDetailActivity activity;

	EntrustImageItem(EntrustDetailActivity activity){
		this.activity = activity;
	}
}
