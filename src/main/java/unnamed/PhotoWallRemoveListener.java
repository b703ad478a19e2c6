/*
 * Click handler that removes one photo from the wall, taking its index from the clicked view's
 * tag.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.image.PhotoWallTeacherAdapter;
import com.torlavia.photos.Bimp;

public class PhotoWallRemoveListener implements OnClickListener {
	
	final PhotoWallTeacherAdapter adapter;

	public PhotoWallRemoveListener(PhotoWallTeacherAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer, because a null tag fails on unboxing.
		int position = (Integer) v.getTag();
		// The last entry of objs is never removed: with 4 entries, only indexes 0 to 2 are.
		if (position < adapter.objs.size() - 1) {
			// The cache entry is dropped while the path is still in objs, because the path is its
			// key.
			Bimp.imageCache.remove(adapter.objs.get(position));
			adapter.objs.remove(position);
			Bimp.removePath(position);
			adapter.notifyDataSetChanged();
		}
	}
	
}
