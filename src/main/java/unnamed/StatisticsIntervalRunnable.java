package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Sets both intervals in one call. A RemoteException is passed to AppMonitor.a instead of escaping
 * run().
 */
public final class StatisticsIntervalRunnable implements Runnable {
	final int firstInterval;
	final int secondInterval;

	public StatisticsIntervalRunnable(int first, int second) {
		super();
		this.firstInterval = first;
		this.secondInterval = second;
		return;
	}

	@Override
	public void run() {
		try {
			AppMonitor.a.setStatisticsInterval2(this.firstInterval,
					this.secondInterval);
		} catch (RemoteException e) {
			AppMonitor.a(e);
		}
		return;
	}
}
