/*
 * Pull-to-refresh handler for the message list. Pulling down sets the page index back to 1 and
 * pulling up advances it with nextPageIndex. In both cases forwardRequestMsgList is called only
 * after the index has changed.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.torlavia.client.activity.MsgListActivity;

public class MsgListRefreshListener implements OnRefreshListener2<ListView> {
	MsgListActivity activity;

	public MsgListRefreshListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		MsgListActivity.setPageIndex(activity, 1);
		MsgListActivity.forwardRequestMsgList(activity);		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		MsgListActivity.nextPageIndex(activity);
		MsgListActivity.forwardRequestMsgList(activity);
	}
}
