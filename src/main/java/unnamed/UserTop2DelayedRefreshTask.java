/*
 * Runnable that switches UserTop2Activity's pull-to-refresh list into its refreshing state when
 * run.
 */
package unnamed;

import com.torlavia.client.activity.UserTop2Activity;

public class UserTop2DelayedRefreshTask implements Runnable {

	final UserTop2Activity activity;

	public UserTop2DelayedRefreshTask(UserTop2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserTop2Activity.getListView(activity).setRefreshing();
	}

}
