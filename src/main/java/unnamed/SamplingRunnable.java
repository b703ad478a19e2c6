/*
 * Passes the stored sampling rate to AppMonitor.a.setSampling when run; a RemoteException is
 * caught and given to AppMonitor.a.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;

public final class SamplingRunnable implements Runnable {
  
  final int samplingRate;
  public SamplingRunnable(int samplingRatep) {
    samplingRate = samplingRatep;
  }
  @Override
  public void run() {
    try {
      AppMonitor.a.setSampling(samplingRate);
    } catch (RemoteException e) {
      AppMonitor.a(e);
    }
  }
}
