/*
 * Pull-to-refresh listener for the detail screen's list. Each pull fetches the question again
 * through the activity's fetchQuestion, passing false as its flag.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.ConsultDetailActivity;

public class ConsultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ConsultDetailActivity activity;

    public ConsultRefreshListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ConsultDetailActivity.fetchQuestion(activity, false);
    }
}
