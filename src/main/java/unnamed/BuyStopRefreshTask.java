/*
 * Runnable posted by BuyResultCallback that ends the refreshing state of MyBuyActivity's list. It
 * reaches the activity through the callback's field.
 */
package unnamed;

import com.torlavia.client.activity.my.MyBuyActivity;

class BuyStopRefreshTask implements Runnable {
    final BuyResultCallback callback;

    BuyStopRefreshTask(BuyResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Stop the pull to refresh.
     */
    @Override
    public void run() {
        MyBuyActivity.getListView(callback.activity).onRefreshComplete();
    }
}
