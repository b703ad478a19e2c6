/*
 * Runnable that ends the user list's pull-to-refresh state, reaching the activity through the
 * owning callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.UserListActivity;

class UserListRefreshCompleteRunnable implements Runnable {
	final UserListCallback owner;

	UserListRefreshCompleteRunnable(UserListCallback that) {
		this.owner = that;
	}

	@Override
	public void run() {
		UserListActivity.getListView(owner.activity).onRefreshComplete();
	}

}
