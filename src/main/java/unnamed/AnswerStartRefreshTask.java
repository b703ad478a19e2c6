/*
 * Runnable that, when run, puts MyAnswerActivity's pull-to-refresh list into its refreshing state,
 * showing the loading indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAnswerActivity;

public class AnswerStartRefreshTask implements Runnable {
    final MyAnswerActivity activity;

    public AnswerStartRefreshTask(MyAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyAnswerActivity.getListView(activity).setRefreshing();
    }
}
