/*
 * Runnable that switches the entrust activity's list view into its refreshing state when run, for
 * example after being posted.
 */
package unnamed;

import com.torlavia.client.activity.EntrustActivity;

public class EntrustRefreshRunnable implements Runnable {

    final EntrustActivity activity;

    public EntrustRefreshRunnable(EntrustActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        EntrustActivity.getListView(activity).setRefreshing();  //更新列表
    }
}
