/*
 * Receives the server's choice of upload storage for one recorded audio item and starts the
 * upload. A rejected or aborted answer queues a failure notice through RetryUploadRunnable, plus
 * an error toast when the server sent a message. A "qiniu" master goes through
 * UploadUtils.uploadByQiniu, with QiniuUploadHandler2 finishing the work; any other master goes
 * straight to UploadThread.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.service.FileUploadService;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

public class AudioUploadCallback extends AjaxCallback<UploadSelectResult> {
    final FileUploadService service;
    final CgxMsb msb;

    public AudioUploadCallback(FileUploadService service, CgxMsb msb) {

        this.service = service;
        this.msb = msb;
    }

    public void callback(String url, UploadSelectResult json,
                         AjaxStatus status) {
        handleUploadResult(url, json, status);
    }

    public void handleUploadResult(String url, UploadSelectResult result,
                                   AjaxStatus status) {
        // Rejects aborted calls, a missing or non-zero-status result, and a master with no storage
        // name; each of these ends in the failure notice below.
        if (AudioUploadCallback.this == null || AudioUploadCallback.this.getAbort() || result == null || result.status != 0 || result.master == null || result.master.storage == null || result.master.storage.equals("")) {
            // Only a non-zero status that carries a non-empty msg is shown to the user.
            if (AudioUploadCallback.this != null && result != null && result.status != 0 && result.msg != null && !result.msg.equals("")) {
                AQUtility.post(new ErrorToastRunnable(AudioUploadCallback.this, result));
            }
            // The failure notice is queued in every rejected case, whether or not a toast was
            // shown.
            AQUtility.postAsync(new RetryUploadRunnable(AudioUploadCallback.this));
            return;
        }
        System.out.println("FileUploadService----callback---111---UploadSelectResult=" + result);
        if (result.master.storage.equals("qiniu")) {
            // master.date is read as epoch milliseconds; a non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            UploadUtils.uploadByQiniu(1, new Date(Long.parseLong(result.master.date)), msb.path, new QiniuUploadHandler2(AudioUploadCallback.this, result));
            return;
        }
        new UploadThread(service, msb, result.master, result.slave).start();
    }
}
