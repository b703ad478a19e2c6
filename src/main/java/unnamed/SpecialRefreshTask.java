/*
 * Runnable that calls setRefreshing() on the activity's pull-to-refresh list view when it runs.
 */
package unnamed;

import com.torlavia.client.activity.SpecialActivity;

public class SpecialRefreshTask implements Runnable {

	final SpecialActivity activity;

	public SpecialRefreshTask(SpecialActivity activity) {
		this.activity = activity;
	}

	public void run() {
		SpecialActivity.getListView(activity).setRefreshing();
	}
}
