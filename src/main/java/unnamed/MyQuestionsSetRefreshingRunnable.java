/*
 * When run, puts the MyQuestionActivity list into its refreshing state; as a Runnable it can be
 * posted to a view or handler instead of called directly.
 */
package unnamed;

import com.torlavia.client.activity.my.MyQuestionActivity;

public class MyQuestionsSetRefreshingRunnable implements Runnable {
	final MyQuestionActivity activity;

	public MyQuestionsSetRefreshingRunnable(final MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyQuestionActivity.getListView(activity).setRefreshing();
	}
}
