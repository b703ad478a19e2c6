/*
 * Posted by FollowListCallback to the follow list so that onRefreshComplete runs there after each
 * reply, ending the pull indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyFollowActivity;

class FollowRefreshCompleteRunnable implements Runnable {
	final FollowListCallback callback;

	FollowRefreshCompleteRunnable(FollowListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MyFollowActivity.getListView(callback.activity).onRefreshComplete();
	}
}
