/*
 * Completion handler for the Qiniu upload started by UploadCallback. On success it stores the
 * master URL plus key on cgxMsb and continues with AudioUploadThread, using both master and slave.
 * On failure it retries through the slave only when the slave's storage is not qiniu; otherwise it
 * reports headerFail.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuUploadCompletion implements UpCompletionHandler {
    final UploadCallback parent;
    final UploadSelectResult result;

    QiniuUploadCompletion(UploadCallback uploadCallback, UploadSelectResult result) {
        this.parent = uploadCallback;
        this.result = result;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The URL is the master url, a slash, then the key. For example, url "u" and key "k" give
        // "u/k".
        String url = this.result.master.url + "/" + key;
        System.out.println("FileUploadService----callback---222---UploadSelectResult=" + this.result + "  url=" + url);
        // A null info, any error, or a status other than 200 counts as failure.
        if ((info == null) || (info.error != null) || (info.statusCode != 200)) {
            if ((this.result.master != null)
                    && (this.result.slave != null)
                    && (this.result.slave.storage != null)
                    && (!this.result.slave.storage.equals("qiniu"))) {
                new AudioUploadThread(this.parent.activity, this.parent.cgxMsb, null, this.result.slave).start();
            } else {
                this.parent.activity.headerFail(this.parent.cgxMsb, this.parent.activity.cgxDB);
            }
        } else {
            this.parent.cgxMsb.url = url;
            new AudioUploadThread(this.parent.activity, this.parent.cgxMsb, this.result.master, this.result.slave).start();
        }
    }
}
