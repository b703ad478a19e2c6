/*
 * Runnable posted by UserTop2ListCallback that ends the list's refresh state. It reaches
 * UserTop2Activity through that callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.UserTop2Activity;

class UserTop2RefreshCompleteTask implements Runnable {

	final UserTop2ListCallback callback;

	UserTop2RefreshCompleteTask(UserTop2ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		UserTop2Activity.getListView(callback.activity).onRefreshComplete();
	}

}
