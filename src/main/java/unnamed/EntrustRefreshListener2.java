package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.EntrustDetailActivity;

/**
 * Pull-to-refresh handler for the entrust detail list: each pull reloads the entrust through the
 * activity's static loadEntrust, passing false.
 */
public class EntrustRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
	final EntrustDetailActivity activity;
	public EntrustRefreshListener2(EntrustDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		EntrustDetailActivity.loadEntrust(activity, false);
	}
}
