/*
 * Runnable that, when run, puts MyAdviserActivity's pull-to-refresh list into its refreshing
 * state.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAdviserActivity;

public class MyAdviserRefreshRunnable implements Runnable {
	
	final MyAdviserActivity activity;

	public MyAdviserRefreshRunnable(MyAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyAdviserActivity.getListView(activity).setRefreshing();
	}

}
