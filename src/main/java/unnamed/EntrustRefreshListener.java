/*
 * Pull-to-refresh listener for the entrust list. Pulling down resets the page to 1 and pulling up
 * calls nextPage. In both cases the page is changed before reloadUserTop is called.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.EntrustActivity;

public class EntrustRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final EntrustActivity activity;

	public EntrustRefreshListener(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
		PullToRefreshBase<ListView> refreshView) {
		EntrustActivity.setPage(
				activity, 1);
		EntrustActivity.reloadUserTop(activity);
	}

	@Override
	public void onPullUpToRefresh(
		PullToRefreshBase<ListView> refreshView) {
		EntrustActivity.nextPage(activity);
		EntrustActivity.reloadUserTop(activity);
	}
}
