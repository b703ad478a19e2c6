package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyCustomerActivity;

/**
 * Both directions share reloadUsers. Pull down resets to page 1, and pull up advances the page.
 */
public class CustomerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyCustomerActivity activity;

    public CustomerRefreshListener(MyCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped down, reset the page
         * to 1 and fetch the result.
         */
        MyCustomerActivity.setPage(activity, 1);
        // Called after the page reset, so the reload follows the new page value.
        MyCustomerActivity.reloadUsers(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped up, move to the next
         * page and fetch it.
         */
        MyCustomerActivity.nextPage(activity);
        // Called only after nextPage has moved the page.
        MyCustomerActivity.reloadUsers(activity);
    }
}
