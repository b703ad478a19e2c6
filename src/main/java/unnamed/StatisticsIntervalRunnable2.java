/*
 * Sets the AppMonitor statistics interval stored at construction when run, and passes a
 * RemoteException from that call to AppMonitor.a instead of throwing it.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;

public final class StatisticsIntervalRunnable2 implements Runnable {
	final int interval;

	public StatisticsIntervalRunnable2(int interval) {
		this.interval = interval;
	}

	@Override
	public void run() {
		try {
			AppMonitor.a.setStatisticsInterval1(this.interval);
		} catch (RemoteException e) {
			AppMonitor.a(e);
		}
	}
}
