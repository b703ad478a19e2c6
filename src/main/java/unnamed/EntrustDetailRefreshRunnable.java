/*
 * Posted by EntrustDetailCallback to end the pull-to-refresh state of the detail list, reached
 * through the callback's activity.
 */
package unnamed;

import com.torlavia.client.activity.EntrustDetailActivity;

class EntrustDetailRefreshRunnable implements Runnable {
	final EntrustDetailCallback outer;

	EntrustDetailRefreshRunnable(EntrustDetailCallback e) {
		outer = e;
	}

	@Override
	public void run() {
		EntrustDetailActivity.getListView(outer.activity).onRefreshComplete();
	}
}
