/*
 * Maps pull gestures on the MyTopic2Activity list to paging: pulling down resets to page 1 and
 * reloads, and pulling up advances the page and loads it.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.my.MyTopic2Activity;

// 下拉刷新加载更多
public class MyTopic2PullListener implements OnRefreshListener2<ListView> {

	final MyTopic2Activity activity;

	public MyTopic2PullListener(MyTopic2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is reset before loadTopics so the reload asks for the first page.
		MyTopic2Activity.setPage(activity, 1);
		MyTopic2Activity.loadTopics(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// nextPage runs before loading, so with page 1 shown the request is for page 2.
		MyTopic2Activity.nextPage(activity);
		MyTopic2Activity.loadTopics(activity);
	}
}
