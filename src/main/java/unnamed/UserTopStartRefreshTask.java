/*
 * Runnable that switches UserTopActivity's pull-to-refresh list into its refreshing state when
 * run.
 */
package unnamed;

import com.torlavia.client.activity.UserTopActivity;

public class UserTopStartRefreshTask implements Runnable {

	final UserTopActivity activity;

	public UserTopStartRefreshTask(UserTopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserTopActivity.getListView(activity).setRefreshing();
	}
}
