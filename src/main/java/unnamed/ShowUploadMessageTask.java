/*
 * Shows the upload result's msg as a short toast; prefixing "" turns a null msg into the text
 * "null" instead of throwing.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

class ShowUploadMessageTask implements Runnable {
    final UploadSelectResult result;
    final UploadSelectCallback3 context;

    ShowUploadMessageTask(UploadSelectCallback3 context, UploadSelectResult result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        CommonUtil.toast(Toast.LENGTH_SHORT, "" + result.msg);
    }
}
