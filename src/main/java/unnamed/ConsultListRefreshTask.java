/*
 * Runnable that switches the question list's pull-to-refresh view into its refreshing state. It is
 * meant for posting to a UI thread queue.
 */
package unnamed;

import com.torlavia.client.activity.ConsultListActivity;

public class ConsultListRefreshTask implements Runnable {
    final ConsultListActivity activity;

    public ConsultListRefreshTask(ConsultListActivity consultListActivity) {
        activity = consultListActivity;
    }

    @Override
    public void run() {
        ConsultListActivity.getListView(activity).setRefreshing();
    }
}
