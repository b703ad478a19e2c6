/*
 * Runnable that switches the consult list view into its refreshing state, so a refresh can be
 * started simply by posting this task.
 */
package unnamed;

import com.torlavia.client.activity.ConsultListActivity;

public class ConsultRefreshTask implements Runnable {

	final ConsultListActivity activity;

	public ConsultRefreshTask(ConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ConsultListActivity.getListView(activity).setRefreshing();
	}
}
