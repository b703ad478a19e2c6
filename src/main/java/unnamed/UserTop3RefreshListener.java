/*
 * Pull-to-refresh listener for UserTop3Activity. Pulling down resets the page to 1 before
 * loadUsers; pulling up advances the page before loadUsers.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.UserTop3Activity;

public class UserTop3RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final UserTop3Activity activity;

	public UserTop3RefreshListener(UserTop3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserTop3Activity.setPage(activity, 1);
		UserTop3Activity.loadUsers(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserTop3Activity.nextPage(activity);
		UserTop3Activity.loadUsers(activity);
	}
}
