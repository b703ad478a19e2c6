/*
 * When run, ends the refresh indicator of the MyQuestionActivity list, reaching the activity
 * through the MyEntrustsCallback that posted it.
 */
package unnamed;

import com.torlavia.client.activity.my.MyQuestionActivity;

class MyEntrustsStopRefreshRunnable implements Runnable {
	final MyEntrustsCallback callback;

	MyEntrustsStopRefreshRunnable(final MyEntrustsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MyQuestionActivity.getListView(callback.activity).onRefreshComplete();
	}
}
