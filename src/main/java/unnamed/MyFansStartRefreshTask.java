/*
 * Runnable that switches MyFansActivity's pull-to-refresh list into its refreshing state when run.
 */
package unnamed;

import com.torlavia.client.activity.my.MyFansActivity;

public class MyFansStartRefreshTask implements Runnable {

	final MyFansActivity activity;

	public MyFansStartRefreshTask(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyFansActivity.getListView(activity).setRefreshing();
	}
}
