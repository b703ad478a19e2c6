/*
 * Runnable posted by AnswerResultCallback that ends the refreshing state of MyAnswerActivity's
 * list. It reaches the activity through the callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAnswerActivity;

class AnswerStopRefreshTask implements Runnable {
    final AnswerResultCallback callback;

    AnswerStopRefreshTask(AnswerResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Stop the pull to refresh.
     */
    @Override
    public void run() {
        MyAnswerActivity.getListView(callback.activity).onRefreshComplete();
    }
}
