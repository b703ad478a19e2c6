/*
 * Posted by MyAnswer2Callback to the list so that onRefreshComplete ends the pull indicator after
 * a reply.
 */
package unnamed;

import com.torlavia.client.activity.my.MyAnswer2Activity;

class MyAnswer2RefreshCompleteRunnable implements Runnable {
	final MyAnswer2Callback parent;

	MyAnswer2RefreshCompleteRunnable(MyAnswer2Callback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		MyAnswer2Activity.getListView(parent.activity).onRefreshComplete();
	}
}
