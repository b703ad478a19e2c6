/*
 * Pull-to-refresh listener for the question list. Pulling down resets the last-update time and the
 * page to 1, then reloads as a first page. Pulling up advances the page and loads it as a
 * follow-on page.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.ConsultListActivity;

public class ConsultListRefreshListener
		implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ConsultListActivity activity;

    public ConsultListRefreshListener(ConsultListActivity consultListActivity) {
        activity = consultListActivity;
    }

    @Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		ConsultListActivity.setLastUpdated(activity, 0L);
		ConsultListActivity.setPage(activity, 1);
		// Passing true lets ConsultListCallback show the header when the reply arrives.
		ConsultListActivity.loadQuestionsFor(activity, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		ConsultListActivity.nextPage(activity);
		ConsultListActivity.loadQuestionsFor(activity, false);
	}
}
