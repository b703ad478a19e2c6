/*
 * Runnable that ends the pull-to-refresh state of MyCustomerActivity's list. It reaches that
 * activity through the activity field of the CustomerResultCallback it holds.
 */
package unnamed;

import com.torlavia.client.activity.my.MyCustomerActivity;

class MyCustomerRefreshCompleteTask implements Runnable {

	final CustomerResultCallback refreshListener;

	MyCustomerRefreshCompleteTask(CustomerResultCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		MyCustomerActivity.getListView(refreshListener.activity).onRefreshComplete();
	}

}
