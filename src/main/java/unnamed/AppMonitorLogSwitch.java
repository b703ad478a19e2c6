/*
 * Turns AppMonitor logging on or off when run; a RemoteException from that call goes to
 * AppMonitor.a rather than escaping run.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;

public final class AppMonitorLogSwitch implements Runnable {
	final boolean enabled;
	
	public AppMonitorLogSwitch(boolean enabled) {
		this.enabled = enabled;
	}
	
	@Override
	public void run() {
		try {
			AppMonitor.a.enableLog(enabled);
		} catch (RemoteException e) {
			AppMonitor.a(e);
		}
	}
}
