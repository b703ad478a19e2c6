/*
 * Posted with AQUtility.post by UploadSelectCallback2 to show the msg of a rejected storage-target
 * reply as a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

class UploadErrorToastRunnable implements Runnable {

    final UploadSelectCallback2 owner;
    final UploadSelectResult result;

    UploadErrorToastRunnable(UploadSelectCallback2 owner, UploadSelectResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        CommonUtil.toast(Toast.LENGTH_SHORT, result.msg + "");
    }
}
