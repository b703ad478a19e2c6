/*
 * Runnable posted to the list view's queue. It tells the pull-to-refresh list that its refresh has
 * finished, which stops the indicator.
 */
package unnamed;

import com.torlavia.client.activity.ConsultListActivity;

class ConsultListCompleteTask implements Runnable {
    final ConsultListCallback owner;

    ConsultListCompleteTask(ConsultListCallback consultListCallback) {
        owner = consultListCallback;
    }

    @Override
    public void run() {
        ConsultListActivity.getListView(owner.activity).onRefreshComplete();
    }
}
