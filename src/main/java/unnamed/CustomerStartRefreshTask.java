/*
 * Runnable that, when run, puts MyCustomerActivity's pull-to-refresh list into its refreshing
 * state, showing the list's loading indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyCustomerActivity;

public class CustomerStartRefreshTask implements Runnable {
    final MyCustomerActivity activity;

    public CustomerStartRefreshTask(MyCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyCustomerActivity.getListView(activity).setRefreshing();
    }
}
