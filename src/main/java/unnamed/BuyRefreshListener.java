package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyBuyActivity;

/**
 * Both directions share triggerFetch. Pull down resets to page 1, and pull up advances the page.
 */
public class BuyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyBuyActivity activity;

    public BuyRefreshListener(MyBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped down, reset the page
         * to 1 and fetch the result.
         */
        MyBuyActivity.setPage(activity, 1);
        // Called after the page reset, so the fetch follows the new page value.
        MyBuyActivity.triggerFetch(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped up, move to the next
         * page and fetch it.
         */
        MyBuyActivity.takeNextPage(activity);
        // Called only after takeNextPage has moved the page.
        MyBuyActivity.triggerFetch(activity);
    }
}
