package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.UserListActivity;

/**
 * A pull-down reloads from page 1. A pull-up advances the page first, so loadData must read the
 * page set just before it.
 */
public class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final UserListActivity activity;
	
	public UserListRefreshListener(UserListActivity activity){
		this.activity = activity;
	}
	
	//Pull Down to refresh: load first page data from server
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		UserListActivity.setPage(activity, 1);
		
		UserListActivity.loadData(activity);				
	}

	//Pull Up to refresh: load next page data from server
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		UserListActivity.nextPage(activity);
		
		UserListActivity.loadData(activity);

	}

}
