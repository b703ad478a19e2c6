/*
 * Maps pull gestures on the selection list to paging on MyAdviserSelActivity. Pulling down sets
 * page 1 and calls loadAdvisers with true. Pulling up moves to the next page and calls it with
 * false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.my.MyAdviserSelActivity;

public class MyAdviserSelPullListener implements
		OnRefreshListener2<ListView> {
	
	final MyAdviserSelActivity activity;

	public MyAdviserSelPullListener(MyAdviserSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		MyAdviserSelActivity.setPage(activity, 1);
		MyAdviserSelActivity.loadAdvisers(activity, true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// nextPage runs before loadAdvisers, so the load is started only after the page has moved
		// on.
		MyAdviserSelActivity.nextPage(activity);
		MyAdviserSelActivity.loadAdvisers(activity, false);
	}

}
