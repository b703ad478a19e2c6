/*
 * Pull-to-refresh listener for the detail list: each pull calls the activity's loadData with
 * false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.AdviserDetailActivity;

public class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final AdviserDetailActivity activity;

	public PullRefreshListener(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		AdviserDetailActivity.loadData(activity, false);
	}

}
