/*
 * Runnable that decodes the image at path into a bitmap sized to one third of the screen width on
 * both sides, then sets it on the given view.
 */
package unnamed;

import android.widget.ImageView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.image.PhotoWallTeacherAdapter;
import com.torlavia.photos.Bimp;


public class PhotoWallImageLoadTask implements Runnable {
	
	final PhotoWallTeacherAdapter adapter;
	final ImageView imageView;
	final String path;

	public PhotoWallImageLoadTask(PhotoWallTeacherAdapter adapter,
			ImageView imageView, String path) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			// For example, with a screenWidth of 1080 the decode target is 360 by 360.
			imageView.setImageBitmap(Bimp.revitionImageSizeNew(path,
					GlobalConstants.screenWidth / 3,
					GlobalConstants.screenWidth / 3));
		} catch (Exception e) {
			// A decode that throws (a zero size, say) leaves the view's image as it was.
			e.printStackTrace();
		}
	}

}
