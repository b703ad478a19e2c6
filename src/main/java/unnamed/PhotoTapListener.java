/*
 * Decides what a tap on a full-screen photo does. If the adapter has a big-image handler, the
 * tapped PhotoView is passed to its handlerBigImg; otherwise the hosting activity is finished,
 * which closes the viewer.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.PageAdapterNew;
import com.torlavia.client.view.photoview.PhotoView;
import com.torlavia.client.view.photoview.PhotoViewAttacher.OnViewTapListener;

public class PhotoTapListener implements OnViewTapListener {
	final PageAdapterNew adapter;
	final PhotoView photoView;
	public PhotoTapListener(PageAdapterNew adapter, PhotoView photoView) {
		super();
		this.adapter = adapter;
		this.photoView = photoView;
	}
	@Override
	public void onViewTap(View view, float x, float y) {
		if (PageAdapterNew.getBiginterFrom(adapter) != null) {
			PageAdapterNew.getBiginterFrom(adapter).handlerBigImg(photoView);	
		} else {
			PageAdapterNew.getActivityFrom(adapter).finish();
		}
	}
}
