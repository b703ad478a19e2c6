/*
 * Callback for album covers from BitmapCache. It logs and drops a null view or bitmap. It sets the
 * bitmap only when the view's tag still equals the image path that came back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.torlavia.photos.BitmapCache.ImageCallback;
import com.torlavia.photos.ImageBucketAdapter;

/**
 * Sets an album cover once loaded, unless the row now shows another album.
 */
public class BucketImageCallback implements ImageCallback {
	final ImageBucketAdapter adapter;

	public BucketImageCallback(ImageBucketAdapter bucketAdapter) {
		super();
		adapter = bucketAdapter;
	}

	@Override
	public void imageLoad(int position, ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView == null || bitmap == null) {
			Log.e(adapter.tag, "callback, bmp null");
			return;
		}
		// params[0] is the image path, which the adapter put on the view's tag.
		String uri = (String) params[0];
		// A null uri, or a tag now holding another path, falls to the log branch and leaves the
		// view unchanged.
		if (uri != null && uri.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		} else {
			Log.e(adapter.tag, "callback, bmp not match");
		}
	}
}
