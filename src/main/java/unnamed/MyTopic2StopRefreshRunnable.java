package unnamed;

import com.torlavia.client.activity.my.MyTopic2Activity;

/**
 * When run, ends the refresh indicator of the MyTopic2Activity list, reaching the activity through
 * the MyTopic2TopicsCallback that posted it.
 */
class MyTopic2StopRefreshRunnable implements Runnable {
	final MyTopic2TopicsCallback callback;

	MyTopic2StopRefreshRunnable(final MyTopic2TopicsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MyTopic2Activity.getListView(callback.activity).onRefreshComplete();
	}
}
