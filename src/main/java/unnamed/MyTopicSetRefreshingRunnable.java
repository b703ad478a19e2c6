package unnamed;

import com.torlavia.client.activity.my.MyTopicActivity;

/**
 * When run, puts the MyTopicActivity list into its refreshing state; as a Runnable it can be
 * posted to a view or handler.
 */
public class MyTopicSetRefreshingRunnable implements Runnable {
	final MyTopicActivity activity;

	public MyTopicSetRefreshingRunnable(final MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyTopicActivity.getListView(activity).setRefreshing();
	}
}
