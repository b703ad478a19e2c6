/*
 * Pull-to-refresh handler for the hot-topics list. Pulling down resets the page to 1 and pulling
 * up advances it with nextPage. In both cases the page is changed before reloadPage is called.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.HotsTopicAnswerActivity;

public class HotsTopicRefreshListener implements OnRefreshListener2<ListView> {
	HotsTopicAnswerActivity activity;

	public HotsTopicRefreshListener(HotsTopicAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		HotsTopicAnswerActivity.setPage(activity, 1);
		HotsTopicAnswerActivity.reloadPage(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		HotsTopicAnswerActivity.nextPage(activity);
		HotsTopicAnswerActivity.reloadPage(activity);
	}
}
