/*
 * Runnable posted by Buy2ResultCallback that ends the refreshing state of MyBuy2Activity's list.
 * It reaches the activity through the callback's field.
 */
package unnamed;

import com.torlavia.client.activity.my.MyBuy2Activity;

class Buy2StopRefreshTask implements Runnable {
    final Buy2ResultCallback callback;

    Buy2StopRefreshTask(Buy2ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Stop the pull to refresh.
     */
    @Override
    public void run() {
        MyBuy2Activity.getListView(callback.activity).onRefreshComplete();
    }
}
