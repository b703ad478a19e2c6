/*
 * Completes a Qiniu upload started by UploadSelectCallback2. The file's url is result.master.url +
 * "/" + key. On success (no error and HTTP 200) the url is stored on the item and
 * AudioUploadThread2 gets both master and slave. On failure it retries with the slave alone when
 * that slave exists and is not "qiniu", and otherwise reports the failure through headerFail.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuCompletionHandler2 implements UpCompletionHandler {
    final UploadSelectCallback2 owner;
    final UploadSelectResult result;

    QiniuCompletionHandler2(UploadSelectCallback2 owner, UploadSelectResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // master is non-null here, because the callback starts a Qiniu upload only when
        // master.storage is "qiniu".
        String url = result.master.url + "/" + key;
        System.out.println("FileUploadService----callback---222---UploadSelectResult=" + result + "  url=" + url);
        if (info != null && info.error == null && info.statusCode == 200) {
            owner.msb.url = url;
            new AudioUploadThread2(owner.activity, owner.msb, result.master, result.slave, owner.tag).start();
        } else {
            // The slave is tried only when its storage is something other than "qiniu", so a
            // failed Qiniu upload is not sent back to Qiniu.
            if (result.master != null && result.slave != null && result.slave.storage != null && !result.slave.storage.equals("qiniu")) {
                new AudioUploadThread2(owner.activity, owner.msb, null, result.slave, owner.tag).start();
            } else {
                owner.activity.headerFail(owner.msb, owner.activity.cgxDB);
            }
        }
    }
}
