/*
 * Pull-to-refresh listener for MyFansActivity. Pulling down resets the page to 1 and reloads;
 * pulling up advances the page and reloads.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyFansActivity;

public class MyFansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyFansActivity activity;

	public MyFansRefreshListener(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is set before reloadUsers in both handlers, so that call runs after the page
		// change.
		MyFansActivity.setPage(activity, 1);
		MyFansActivity.reloadUsers(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		MyFansActivity.nextPage(activity);
		MyFansActivity.reloadUsers(activity);
	}
}
