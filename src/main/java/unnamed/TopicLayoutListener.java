/*
 * Global layout listener that, after each layout pass, stores the header's measured height as
 * playPosition and the hot list's measured height as headerOffset, so both follow the latest
 * layout.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.torlavia.client.activity.TopicDetailActivity;

public class TopicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TopicDetailActivity activity;

	public TopicLayoutListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.playPosition = TopicDetailActivity.getHeaderView(activity).getMeasuredHeight();
		activity.headerOffset = TopicDetailActivity.getHotListView(activity).getMeasuredHeight();
	}
}
