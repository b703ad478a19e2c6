/*
 * Maps pull gestures on the follow list to paging. Pulling down resets to page 1 and reloads;
 * pulling up advances the page, then reloads.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyFollowActivity;

public class FollowPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyFollowActivity activity;
	public FollowPullListener(MyFollowActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		MyFollowActivity.setPage(activity, 1);
		MyFollowActivity.reloadUsers(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Same order as the pull-down path: the page changes first, then reloadUsers is called.
		MyFollowActivity.nextPage(activity);
		MyFollowActivity.reloadUsers(activity);
	}
}
