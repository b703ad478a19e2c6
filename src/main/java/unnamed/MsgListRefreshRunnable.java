/*
 * When run, calls setRefreshing on the message list, which shows its refresh state without a user
 * pull.
 */
package unnamed;

import com.torlavia.client.activity.MsgListActivity;

public class MsgListRefreshRunnable implements Runnable {
	MsgListActivity activity;

	public MsgListRefreshRunnable(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MsgListActivity.getListView(activity).setRefreshing();
	}
}
