/*
 * Runnable posted by UserTopListCallback that ends the list's refresh state. It reaches
 * UserTopActivity through that callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.UserTopActivity;

class UserTopRefreshCompleteTask implements Runnable {

	final UserTopListCallback callback;

	UserTopRefreshCompleteTask(UserTopListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		UserTopActivity.getListView(callback.activity).onRefreshComplete();
	}

}
