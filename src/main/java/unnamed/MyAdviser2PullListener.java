/*
 * Maps pull gestures on the adviser list to paging on MyAdviser2Activity. Pulling down goes back
 * to page 1 and calls initData with true. Pulling up advances the page and calls it with false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.my.MyAdviser2Activity;

public class MyAdviser2PullListener implements
		OnRefreshListener2<ListView> {
	
	final MyAdviser2Activity activity;

	public MyAdviser2PullListener(MyAdviser2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		MyAdviser2Activity.setPage(activity, 1);
		activity.initData(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before initData is called.
		MyAdviser2Activity.nextPage(activity);
		activity.initData(false);
	}

}
