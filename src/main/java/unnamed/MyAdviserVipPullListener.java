/*
 * Maps pull gestures on the VIP adviser list to paging on MyAdviserVipActivity. Pulling down sets
 * page 1 and calls requestAdvisers with true. Pulling up moves to the next page and calls it with
 * false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.my.MyAdviserVipActivity;

public class MyAdviserVipPullListener implements
		OnRefreshListener2<ListView> {
	
	final MyAdviserVipActivity activity;

	public MyAdviserVipPullListener(MyAdviserVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		MyAdviserVipActivity.setPage(activity, 1);
		MyAdviserVipActivity.requestAdvisers(activity, true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// takeNextPage runs before requestAdvisers, so the request is started only after the page
		// has moved on.
		MyAdviserVipActivity.takeNextPage(activity);
		MyAdviserVipActivity.requestAdvisers(activity, false);
	}

}
