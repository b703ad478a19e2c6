/*
 * Runnable that carries one set of AppMonitor registration arguments and, when run, passes them to
 * register3 on AppMonitor.a. The registration can therefore be queued and carried out later on
 * whatever thread runs it.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

public final class MetricRegisterTask implements Runnable {
  final String module;
  final String monitorPoint;
  final MeasureSet measures;
  final DimensionSet dimensions;

  public MetricRegisterTask(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
    this.module = module;
    this.monitorPoint = monitorPoint;
    this.measures = measures;
    this.dimensions = dimensions;
  }

  @Override
  public void run() {
    try {
      com.alibaba.mtl.log.e.i.a("AppMonitor", "[register]:", AppMonitor.a);
      // A RemoteException from register3 is not rethrown. It is passed to AppMonitor.a(e), and run
      // returns normally.
      AppMonitor.a.register3(this.module, this.monitorPoint, this.measures, this.dimensions);
    } catch (RemoteException e) {
      AppMonitor.a(e);
    }
  }
}
