/*
 * Pull-to-refresh listener for the special list. Pulling down resets the page to 1 and reloads,
 * and pulling up advances the page with nextPage and loads again.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.SpecialActivity;

public class SpecialRefreshListener implements OnRefreshListener2<ListView> {

	final SpecialActivity activity;

	public SpecialRefreshListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// In both handlers the page is changed before loadSpecialData is called.
		SpecialActivity.setPage(activity, 1);
		SpecialActivity.loadSpecialData(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		SpecialActivity.nextPage(activity);
		SpecialActivity.loadSpecialData(activity);
	}

}
