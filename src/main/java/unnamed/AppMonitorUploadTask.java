/*
 * Runnable that calls triggerUpload and passes any RemoteException to AppMonitor.a, so the
 * exception does not escape run().
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mtl.appmonitor.AppMonitor;

// 执行上传的task
public final class AppMonitorUploadTask implements Runnable {
    @Override
    public void run() {
        try {
            AppMonitor.a.triggerUpload();
        } catch (RemoteException e) {
            AppMonitor.a(e);
        }
    }
}
