/*
 * Runnable that shows the server result's msg as a short toast. UploadCallback posts it only when
 * the status is nonzero and msg is non-empty.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

class ToastMessageTask implements Runnable {
    final UploadCallback parent;
    final UploadSelectResult result;

    ToastMessageTask(UploadCallback uploadCallback, UploadSelectResult result) {
        this.parent = uploadCallback;
        this.result = result;
    }

    @Override
    public void run() {
        CommonUtil.toast(Toast.LENGTH_SHORT, "" + this.result.msg);
    }
}
