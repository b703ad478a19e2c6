/*
 * Runnable that ends the refreshing state of MyAnswerActivity's list. It reaches the activity
 * through the activity field of the MyAnswerCallback it holds.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAnswerActivity;

class HolderStopRefreshTask implements Runnable {
    final MyAnswerCallback holder;

    HolderStopRefreshTask(MyAnswerCallback holder) {
        this.holder = holder;
    }

    /**
     * Stop the pull to refresh.
     */
    @Override
    public void run() {
        MyAnswerActivity.getListView(holder.activity).onRefreshComplete();
    }
}
