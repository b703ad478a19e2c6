/*
 * Runnable that switches UserTop3Activity's pull-to-refresh list into its refreshing state when
 * run.
 */
package unnamed;

import com.torlavia.client.activity.UserTop3Activity;

public class UserTop3DelayedRefreshTask implements Runnable {

	final UserTop3Activity activity;

	public UserTop3DelayedRefreshTask(UserTop3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserTop3Activity.getListView(activity).setRefreshing();
	}

}
