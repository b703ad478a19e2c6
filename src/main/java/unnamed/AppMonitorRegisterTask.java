/*
 * Runnable that performs one registration through AppMonitor.a.register1, using the module,
 * monitor point and measure set captured at construction.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public final class AppMonitorRegisterTask implements Runnable {
    final MeasureSet measureSet;
    final String monitorPoint;
    final String module;

    public AppMonitorRegisterTask(String module, String monitorPoint, MeasureSet measureSet) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.measureSet = measureSet;
    }

    @Override
    public void run() {
        try {
            AppMonitor.a.register1(module, monitorPoint, measureSet);
        }
        catch(RemoteException remoteException) {
            AppMonitor.a(remoteException);
        }
    }
};
