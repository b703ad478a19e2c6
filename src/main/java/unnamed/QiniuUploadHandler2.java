/*
 * Completion step of a "qiniu" upload started by AudioUploadCallback. On success it records the
 * stored file's URL on the audio item and lets UploadThread submit it; otherwise it falls back to
 * the slave storage when that is not also "qiniu", or reports the upload as failed.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.service.FileUploadService;

import org.json.JSONObject;

class QiniuUploadHandler2
        implements UpCompletionHandler
{
    final UploadSelectResult result;
    final AudioUploadCallback callback;

    QiniuUploadHandler2(AudioUploadCallback callback, UploadSelectResult result)
    {
        this.callback = callback;
        this.result = result;
    }

    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData)
    {
        // The URL is the master base URL joined to the returned key with a slash, e.g. base "b"
        // and key "k" give "b/k".
        String url = result.master.url + "/" + key;
        System.out.println("FileUploadService----callback---222---UploadSelectResult=" + result + "  url=" + url);
        if ((respInfo != null) && (respInfo.error == null) && (respInfo.statusCode == 200))
        {
            // With msb.url set, UploadThread skips its own storage upload and goes straight to
            // submitting this URL.
            callback.msb.url = url;
            new UploadThread(callback.service, callback.msb, result.master, result.slave).start();
        }
        else if ((result.master != null) && (result.slave != null) && (result.slave.storage != null) && (!result.slave.storage.equals("qiniu")))
        {
            new UploadThread(callback.service, callback.msb, null, result.slave).start();
        }
        else
        {
            FileUploadService.notifyUploadFail(callback.service, callback.msb, FileUploadService.getDb(callback.service));
        }
    }
}
