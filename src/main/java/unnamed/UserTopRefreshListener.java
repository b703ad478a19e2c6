/*
 * Pull-to-refresh listener for UserTopActivity that keeps one page number per tab in the array
 * from getPages. Pulling down resets the current tab's entry to 1 and pulling up increments it;
 * both then call loadUsers.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.UserTopActivity;

public class UserTopRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final UserTopActivity activity;

	public UserTopRefreshListener(UserTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current tab is counted from 1 here, so tab 2 maps to index 1.
		UserTopActivity.getPages(activity)[UserTopActivity.getCurrentTab(activity) - 1] = 1;
		UserTopActivity.loadUsers(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserTopActivity.getPages(activity)[UserTopActivity.getCurrentTab(activity) - 1]++;
		UserTopActivity.loadUsers(activity);
	}
}
