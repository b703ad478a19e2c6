/*
 * Receives the server's choice of storage targets for one audio item and starts its upload. A
 * usable reply is not aborted, has status 0 and a master with a non-empty storage. If master is
 * "qiniu" the file goes to Qiniu with a QiniuCompletionHandler2; otherwise master and slave go to
 * AudioUploadThread2. Any other reply reports failure through UploadFailRunnable, first posting a
 * toast when the server gave a non-zero status with a message.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

public class UploadSelectCallback2 extends AjaxCallback<UploadSelectResult> {
    final BaseImageAdviserActivity activity;
    final CgxMsb msb;
    final String tag;

    public UploadSelectCallback2(BaseImageAdviserActivity activity, CgxMsb msb, String tag) {
        this.activity = activity;
        this.msb = msb;
        this.tag = tag;
    }

    @Override
    public void callback(String url, UploadSelectResult object, AjaxStatus status) {
        handleUploadResult(url, object, status);
    }

    public void handleUploadResult(String url, UploadSelectResult object, AjaxStatus status) {
        if (this != null && !this.getAbort() && object != null && object.status == 0 && (object.master != null) && object.master.storage != null && !object.master.storage.equals("")) {
            System.out.println("FileUploadService----callback---111---UploadSelectResult=" + object);
            if (object.master.storage.equals("qiniu")) {
                // master.date is parsed as epoch milliseconds, and a non-numeric value throws from
                // inside this callback.
                UploadUtils.uploadByQiniu(1, new Date(Long.parseLong(object.master.date)), msb.path, new QiniuCompletionHandler2(this, object));
            } else {
                new AudioUploadThread2(activity, msb, object.master, object.slave, tag).start();
            }
        } else {
            if (this != null && object != null && object.status != 0 && object.msg != null && !object.msg.equals("")) {
                AQUtility.post(new UploadErrorToastRunnable(this, object));
            }
            // headerFail is queued for every unusable reply, including a null or aborted one,
            // while the toast also needs a non-empty message.
            AQUtility.postAsync(new UploadFailRunnable(this));
        }
    }
}
