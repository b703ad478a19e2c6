/*
 * Handles touches on one home banner page. Pressing down and cancelling each send a message to the
 * adapter's handler, and lifting the finger records a statistics event and opens the banner's URL.
 * It returns true for every touch event, so the page receives no separate click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlavia.client.adapter.HomeViewPagerAdapter;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class HomeBannerTouchListener implements View.OnTouchListener{
	
	final HomeViewPagerAdapter adapter;
	final int position;
	
	public HomeBannerTouchListener(HomeViewPagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The handler may be absent, so each message is sent only when it exists; a press
				// sends 200 and a cancel sends 100.
				if (HomeViewPagerAdapter.getHandler(adapter) != null) {
					HomeViewPagerAdapter.getHandler(adapter).sendEmptyMessage(200);
				}
				break;
			case MotionEvent.ACTION_UP:
				// The event name uses a 1-based index: position 0 logs "html1" and position 2 logs
				// "html3".
				StatUtil.onEvent(HomeViewPagerAdapter.getContext(adapter), "html" + (position + 1));
				String url = ((InitTag) HomeViewPagerAdapter.getBanners(adapter).get(position)).url;
				SchemaUtil.open(HomeViewPagerAdapter.getContext(adapter), url);
				break;
			case MotionEvent.ACTION_CANCEL:
				if (HomeViewPagerAdapter.getHandler(adapter) != null) {
					HomeViewPagerAdapter.getHandler(adapter).sendEmptyMessage(100);
				}
				break;
		}
		return true;
	}
}
