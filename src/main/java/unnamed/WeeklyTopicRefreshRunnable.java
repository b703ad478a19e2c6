/*
 * Runnable that, when run, puts WeeklyTopicActivity's pull-to-refresh list into its refreshing
 * state.
 */
package unnamed;

import com.torlavia.client.activity.WeeklyTopicActivity;

public class WeeklyTopicRefreshRunnable implements Runnable {

	final WeeklyTopicActivity activity;
	
	public WeeklyTopicRefreshRunnable(WeeklyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WeeklyTopicActivity.getListView(activity).setRefreshing();
	}

}
