/*
 * Package-private Runnable that ends the weekly topic list's pull refresh, reaching the activity
 * through the callback that created it.
 */
package unnamed;

import com.torlavia.client.activity.WeeklyTopicActivity;

class WeeklyTopicRefreshCompleteRunnable implements Runnable {

	final WeeklyTopicListCallback callback;

	WeeklyTopicRefreshCompleteRunnable(WeeklyTopicListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		WeeklyTopicActivity.getListView(callback.activity).onRefreshComplete();
	}

}
