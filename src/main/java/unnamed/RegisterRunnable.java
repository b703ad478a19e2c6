/*
 * Wraps one AppMonitor registration in a Runnable so it can be queued: calls register2 on
 * AppMonitor.a with the module, monitor point, measure set and committed flag, and passes any
 * RemoteException to AppMonitor.a.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public final class RegisterRunnable implements Runnable {
    final String module;
    final String monitorPoint;
    final MeasureSet measureSet;
    final boolean committed;
    public RegisterRunnable(String module, String monitorPoint, MeasureSet measureSet, boolean committed)
    {
        this.module = module;
        this.monitorPoint = monitorPoint;
        this.measureSet = measureSet;
        this.committed = committed;
    }
    @Override
    public void run() {
        try {
            AppMonitor.a.register2(module, monitorPoint, measureSet, committed);
        } catch (RemoteException e) {
            AppMonitor.a(e);
        }
    }
}
