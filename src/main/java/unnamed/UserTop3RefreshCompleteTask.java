/*
 * Runnable posted by UserTop3ListCallback that ends the list's refresh state. It reaches
 * UserTop3Activity through that callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.UserTop3Activity;

class UserTop3RefreshCompleteTask implements Runnable {

	final UserTop3ListCallback callback;

	UserTop3RefreshCompleteTask(UserTop3ListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		UserTop3Activity.getListView(callback.activity).onRefreshComplete();
	}

}
