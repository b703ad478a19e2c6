/*
 * Pull-to-refresh listener for UserTop2Activity. Pulling down resets the page to 1 before
 * loadUsers; pulling up advances the page before loadUsers.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.UserTop2Activity;

public class UserTop2RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final UserTop2Activity activity;

	public UserTop2RefreshListener(UserTop2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserTop2Activity.setPage(activity, 1);
		UserTop2Activity.loadUsers(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		UserTop2Activity.nextPage(activity);
		UserTop2Activity.loadUsers(activity);
	}
}
