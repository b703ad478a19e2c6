/*
 * Runnable that calls destroy on AppMonitor's static field a and hands any RemoteException to
 * AppMonitor.a instead of throwing it.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;

public final class AppMonitorDestroyTask implements Runnable {
  public final void run() {
    try {
      AppMonitor.a.destroy();
      return;
    } catch (RemoteException localRemoteException) {
      AppMonitor.a(localRemoteException);
    }
    return;
  }
}
