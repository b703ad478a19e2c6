/*
 * Maps pull gestures on the MyAnswerActivity list to paging. Down sets page 1; up calls
 * takeNextPage. Both then call triggerFetch.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyAnswerActivity;

public class MyAnswerPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyAnswerActivity activity;
	public MyAnswerPullListener(MyAnswerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		MyAnswerActivity.setPage(activity, 1);
		MyAnswerActivity.triggerFetch(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is changed before triggerFetch, as in the pull-down path.
		MyAnswerActivity.takeNextPage(activity);
		MyAnswerActivity.triggerFetch(activity);
	}
}
