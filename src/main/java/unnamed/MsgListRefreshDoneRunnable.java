/*
 * Posted by MsgListCallback on every reply to call onRefreshComplete on the message list, reaching
 * the activity through the callback.
 */
package unnamed;

import com.torlavia.client.activity.MsgListActivity;

class MsgListRefreshDoneRunnable implements Runnable {
	
	MsgListCallback callback;

	MsgListRefreshDoneRunnable(MsgListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		MsgListActivity.getListView(callback.activity).onRefreshComplete();
	}
}
