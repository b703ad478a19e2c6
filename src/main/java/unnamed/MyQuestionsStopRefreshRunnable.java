/*
 * When run, ends the refresh indicator of the MyQuestionActivity list, reaching the activity
 * through the MyQuestionsCallback that posted it.
 */
package unnamed;

import com.torlavia.client.activity.my.MyQuestionActivity;

class MyQuestionsStopRefreshRunnable implements Runnable {
	final MyQuestionsCallback callback;

	MyQuestionsStopRefreshRunnable(final MyQuestionsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MyQuestionActivity.getListView(callback.activity).onRefreshComplete();
	}
}
