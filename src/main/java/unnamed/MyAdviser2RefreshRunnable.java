/*
 * Runnable that, when run, puts MyAdviser2Activity's pull-to-refresh list into its refreshing
 * state.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAdviser2Activity;

public class MyAdviser2RefreshRunnable implements Runnable {
	
	final MyAdviser2Activity activity;

	public MyAdviser2RefreshRunnable(MyAdviser2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MyAdviser2Activity.getListView(activity).setRefreshing();
	}

}
