/*
 * Runnable that, when run, puts MyBuy2Activity's pull-to-refresh list into its refreshing state,
 * showing the loading indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyBuy2Activity;

public class Buy2StartRefreshTask implements Runnable {
    final MyBuy2Activity activity;

    public Buy2StartRefreshTask(MyBuy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyBuy2Activity.getListView(activity).setRefreshing();
    }
}
