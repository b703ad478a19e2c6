/*
 * Maps pull gestures on the MyAnswer2Activity list to paging. Down sets page 1 and calls
 * startRequest; up advances the page with takeNextPage, then calls startRequest.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyAnswer2Activity;

public class MyAnswer2PullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyAnswer2Activity activity;
	public MyAnswer2PullListener(MyAnswer2Activity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		MyAnswer2Activity.setPage(activity, 1);
		MyAnswer2Activity.startRequest(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is changed before the request starts, in both directions.
		MyAnswer2Activity.takeNextPage(activity);
		MyAnswer2Activity.startRequest(activity);
	}
}
