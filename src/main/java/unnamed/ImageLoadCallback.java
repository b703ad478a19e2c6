package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.torlavia.photos.BitmapCache.ImageCallback;
import com.torlavia.photos.ImageGridAdapter;
import com.torlavia.photos.ImageItem;

public class ImageLoadCallback implements ImageCallback {
	final ImageGridAdapter adapter;

	public ImageLoadCallback(ImageGridAdapter gridAdapter) {
		super();
		adapter = gridAdapter;
		return;
	}

	@Override
	public void imageLoad(int position, ImageView imageView, Bitmap bitmap,
			Object... params) {
		if ((imageView == null) || (bitmap == null)) {
			Log.e(adapter.tag, "callback, bmp null");
			// A failed load drops its item, found by path since earlier drops shift the positions,
			// and the grid is redrawn.
			for (ImageItem item : adapter.items) {
				if (TextUtils.equals(item.imagePath, (String) params[0])) {
					adapter.items.remove(item);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// params[0] must be the image path, compared with the view's tag.
			String uri = (String) params[0];
			// the view may have been recycled for another image meanwhile
			if ((uri == null) || (!uri.equals((String) imageView.getTag()))) {
				Log.e(adapter.tag, "callback, bmp not match");
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}

		return;
	}
}
