/*
 * Maps pull gestures on the MyTopicActivity list to paging: pulling down resets to page 1 and
 * reloads, and pulling up advances the page and loads it.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.my.MyTopicActivity;

// 下拉刷新加载更多
public class MyTopicPullListener implements OnRefreshListener2<ListView> {

	final MyTopicActivity activity;

	public MyTopicPullListener(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is reset before loadTopics so the reload asks for the first page.
		MyTopicActivity.setPage(activity, 1);
		MyTopicActivity.loadTopics(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// nextPage runs before loading, so with page 1 shown the request is for page 2.
		MyTopicActivity.nextPage(activity);
		MyTopicActivity.loadTopics(activity);
	}
}
