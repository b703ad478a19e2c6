package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.activity.user.V2BaseUserActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;
import com.torlavia.client.utils.Util;

import java.util.Date;

public class UploadSelectCallback6 extends AjaxCallback<UploadSelectResult> {
    final V2BaseUserActivity activity;
    final String fileName;

    public UploadSelectCallback6(V2BaseUserActivity activity, String fileName) {
        super();
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void callback(String url, UploadSelectResult json, AjaxStatus status) {
        handleResult(url, json, status);
    }

    /**
     * upload the file to the storage chosen by the server
     */
    public void handleResult(String url, UploadSelectResult json, AjaxStatus status) {
        // Aborted or empty responses toast the AjaxStatus message rather than checking the
        // network.
        if (this == null || getAbort() || json == null) {
            activity.weixinDialog.cancel();
            Util.toast(status.getMessage());
            return;
        }
        if (json.status != 0) {
            activity.weixinDialog.cancel();
            Util.toast(json.msg);
            return;
        } else {
            // Only the "qiniu" storage is handled, and any other value closes the progress dialog
            // without uploading. The date string is read as epoch milliseconds, and a non-numeric
            // value throws NumberFormatException.
            if (json.master.storage.equals("qiniu")) {
                UploadUtils.uploadByQiniu(
                        0,
                        new Date(Long.parseLong(json.master.date)),
                        fileName,
                        new ImageUploadHandler(this, json));
            } else {
                activity.weixinDialog.cancel();
            }

        }
    }
}
