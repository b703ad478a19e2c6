package unnamed;

import com.torlavia.client.activity.my.MyTopicActivity;

/**
 * When run, ends the refresh indicator of the MyTopicActivity list, reaching the activity through
 * the MyTopicTopicsCallback that posted it.
 */
class MyTopicStopRefreshRunnable implements Runnable {
	final MyTopicTopicsCallback callback;

	MyTopicStopRefreshRunnable(final MyTopicTopicsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MyTopicActivity.getListView(callback.activity).onRefreshComplete();
	}
}
