/*
 * Runnable that puts the user list into its refreshing state by calling setRefreshing on the
 * activity's pull-to-refresh list view.
 */
package unnamed;

import com.torlavia.client.activity.UserListActivity;

public class UserListRefreshRunnable implements Runnable{
	final UserListActivity activity;

	public UserListRefreshRunnable(UserListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		UserListActivity.getListView(activity).setRefreshing();			
	}

}
