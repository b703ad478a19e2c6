/*
 * Posted by FansListCallback to the fans list so that onRefreshComplete ends the pull indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyFansActivity;

class FansRefreshRunnable implements Runnable {

	final FansListCallback parent;

	FansRefreshRunnable(FansListCallback parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		MyFansActivity.getListView(parent.activity).onRefreshComplete();
	}
}
