/*
 * AQuery callback for the upload-target request. On a good result it starts the file upload,
 * through Qiniu when the master storage is qiniu and through AudioUploadThread otherwise. On a bad
 * or aborted result it shows the server message if there is one, and it always reports failure
 * through HeaderFailTask.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

/**
 * 上传回调
 */
public class UploadCallback extends AjaxCallback {
    final BaseImageActivity activity;
    final CgxMsb cgxMsb;

    public UploadCallback(BaseImageActivity activity, CgxMsb cgxMsb) {
        this.activity = activity;
        this.cgxMsb = cgxMsb;
    }

    @Override
    public void callback(String url, Object json, AjaxStatus status) {
        // The json object is cast to UploadSelectResult; any other type would throw
        // ClassCastException.
        handleUploadResult(url, (UploadSelectResult) json, status);
    }

    public void handleUploadResult(String url, UploadSelectResult result, AjaxStatus status) {
        // Success requires the request not to be aborted, a non-null result with status 0, and a
        // master whose storage is non-empty.
        if ((this != null) && (!getAbort()) && (result != null) && (result.status == 0) && (result.master != null)
                && (result.master.storage != null) && (!result.master.storage.equals(""))) {
            System.out.println("FileUploadService----callback---111---UploadSelectResult=" + result);
            if (result.master.storage.equals("qiniu")) {
                // master.date must be a numeric string of milliseconds, because parseLong throws
                // otherwise.
                UploadUtils.uploadByQiniu(1, new Date(Long.parseLong(result.master.date)), this.cgxMsb.path, new QiniuUploadCompletion(this, result));
            } else {
                new AudioUploadThread(this.activity, this.cgxMsb, result.master, result.slave).start();
            }
        } else {
            if ((this != null) && (result != null) && (result.status != 0) &&
                    (result.msg != null) && (!result.msg.equals(""))) {
                // The toast is sent with AQUtility.post, and the failure report follows through
                // postAsync.
                AQUtility.post(new ToastMessageTask(this, result));
            }
            AQUtility.postAsync(new HeaderFailTask(this));
        }
    }
}
