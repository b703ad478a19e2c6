/*
 * Runnable that, when run, puts MyBuyActivity's pull-to-refresh list into its refreshing state,
 * showing the loading indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyBuyActivity;

public class BuyStartRefreshTask implements Runnable {
    final MyBuyActivity activity;

    public BuyStartRefreshTask(MyBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyBuyActivity.getListView(activity).setRefreshing();
    }
}
