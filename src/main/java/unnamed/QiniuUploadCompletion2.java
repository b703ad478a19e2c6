/*
 * Completion handler for an upload through the qiniu SDK. On success it stores master.url + "/" +
 * key in cgxMsb.url and starts UploadAudioThread, which then uses that url instead of uploading
 * again. On failure it retries through the slave storage when that storage is not qiniu, passing a
 * null master so the thread falls back to slave; otherwise it calls headerFail.
 */
package unnamed;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import org.json.JSONObject;

class QiniuUploadCompletion2 implements UpCompletionHandler {
    final UploadSelectCallback3 context;
    final UploadSelectResult result;

    QiniuUploadCompletion2(UploadSelectCallback3 context, UploadSelectResult result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        String url = result.master.url + "/" + key;
        System.out.println("FileUploadService----callback---222---UploadSelectResult=" + result + "  url=" + url);
        // Failure means no info, an error string, or any status other than 200.
        if (info == null || info.error != null || info.statusCode != 200) {
            if (result.master != null && result.slave != null && result.slave.storage != null && !result.slave.storage.equals("qiniu"))
                new UploadAudioThread(context.activity, context.cgxMsb, null, result.slave).start();
            else
                context.activity.headerFail(context.cgxMsb, context.activity.cgxDB);
        } else {
            context.cgxMsb.url = url;
            new UploadAudioThread(context.activity, context.cgxMsb, result.master, result.slave).start();
        }
    }
}
