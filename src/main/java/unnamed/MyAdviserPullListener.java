/*
 * Maps pull gestures on the adviser list to paging on MyAdviserActivity. Pulling down sets page 1
 * and calls initData with true. Pulling up advances the page first and then calls initData with
 * false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.my.MyAdviserActivity;

public class MyAdviserPullListener implements
		OnRefreshListener2<ListView> {
	
	final MyAdviserActivity activity;

	public MyAdviserPullListener(MyAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		MyAdviserActivity.setPage(activity, 1);
		activity.initData(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		MyAdviserActivity.nextPage(activity);
		activity.initData(false);
	}

}
