package unnamed;

import com.torlavia.client.activity.my.MyTopic2Activity;

/**
 * When run, puts the MyTopic2Activity list into its refreshing state; as a Runnable it can be
 * posted to a view or handler.
 */
public class MyTopic2SetRefreshingRunnable implements Runnable {
	final MyTopic2Activity activity;

	public MyTopic2SetRefreshingRunnable(final MyTopic2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyTopic2Activity.getListView(activity).setRefreshing();
	}
}
