package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyBuy2Activity;

/**
 * Both directions share triggerFetch. Pull down resets to page 1, and pull up advances the page.
 */
public class Buy2RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyBuy2Activity activity;

    public Buy2RefreshListener(MyBuy2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped down, reset the page
         * to 1 and fetch the result.
         */
        MyBuy2Activity.setPage(activity, 1);
        // Called after the page reset, so the fetch follows the new page value.
        MyBuy2Activity.triggerFetch(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped up, move to the next
         * page and fetch it.
         */
        MyBuy2Activity.takeNextPage(activity);
        // Called only after takeNextPage has moved the page.
        MyBuy2Activity.triggerFetch(activity);
    }
}
