/*
 * When run, calls setRefreshing on the hot-topics pull-to-refresh list, which starts its refresh
 * state from code rather than from a user pull.
 */
package unnamed;

import com.torlavia.client.activity.HotsTopicAnswerActivity;

public class HotsTopicRefreshRunnable implements Runnable {

	HotsTopicAnswerActivity activity;

	public HotsTopicRefreshRunnable(HotsTopicAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HotsTopicAnswerActivity.getListView(activity).setRefreshing();
	}
}
