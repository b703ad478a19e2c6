/*
 * Maps pull gestures on the weekly topic list to paging. Pulling down resets to page 1 and pulling
 * up moves to the next page, and both then call reloadWeekly.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.WeeklyTopicActivity;

public class WeeklyTopicPullListener implements
		OnRefreshListener2<ListView> {
	
	final WeeklyTopicActivity activity;

	public WeeklyTopicPullListener(WeeklyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		WeeklyTopicActivity.setPage(activity, 1);
		WeeklyTopicActivity.reloadWeekly(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both directions use the same reload; only the page set beforehand differs.
		WeeklyTopicActivity.nextPage(activity);
		WeeklyTopicActivity.reloadWeekly(activity);
	}

}
