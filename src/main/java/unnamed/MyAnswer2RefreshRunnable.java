/*
 * When run, puts the MyAnswer2Activity list into its refreshing state; it keeps only that
 * activity.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAnswer2Activity;

public class MyAnswer2RefreshRunnable implements Runnable {
	final MyAnswer2Activity activity;

	public MyAnswer2RefreshRunnable(MyAnswer2Activity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		MyAnswer2Activity.getListView(activity).setRefreshing();
	}
}
