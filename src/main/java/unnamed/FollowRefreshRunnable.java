/*
 * When run, puts the follow list into its refreshing state; it holds only the activity it acts on.
 */
package unnamed;

import com.torlavia.client.activity.my.MyFollowActivity;

public class FollowRefreshRunnable implements Runnable {
	final MyFollowActivity activity;

	public FollowRefreshRunnable(MyFollowActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		MyFollowActivity.getListView(activity).setRefreshing();
	}
}
