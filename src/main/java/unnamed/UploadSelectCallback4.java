/*
 * Receives the storage target for one image and starts the actual upload. An invalid reply reports
 * failure straight to the listener. A "qiniu" target uploads through UploadUtils with a
 * QiniuUploadHandler, and any other target goes to UploadStorageTask on the activity's shared
 * executor. Width and height are read from the local file before branching, so both paths report
 * the same size. index and path tie each result back to its slot.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

/**
 * 上传图片取得存储信息后 真正上传图片
 */
public class UploadSelectCallback4 extends AjaxCallback<UploadSelectResult> {
    final ConsultDetailActivity activity;
    final ImageUploadListener listener;
    final int index;
    final String path;

    public UploadSelectCallback4(ConsultDetailActivity activity, ImageUploadListener listener, int i, String imagePath) {
        this.activity = activity;
        this.listener = listener;
        index = i;
        path = imagePath;
    }

    @Override
    public void callback(String arg0, UploadSelectResult arg1, AjaxStatus arg2) {
        onUploadSelect(arg0, arg1, arg2);
    }

    // 上传图片
    public void onUploadSelect(String url, UploadSelectResult result,
                               AjaxStatus status) {
        // Failure covers a missing or aborted reply, a nonzero status, a missing master or an
        // empty storage name. For example, status 0 with storage "" still fails.
        if (this == null || getAbort() || result == null
                || result.status != 0 || result.master == null
                || result.master.storage == null
                || result.master.storage.equals("")) { // 失败情况2
            if (result != null && result.msg != null && !result.msg.equals("")) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "" + result.msg);
            }
            // The waiting dialog closes before failure is reported. The listener is called here
            // without a null check, so it must be set.
            activity.weixinDialog.cancel();
            listener.onImageUploaded(false, index, "",
                    "", 0, 0);
            return;
        }

        // 得到本地图片信息
        int[] wh = activity.getWH(path);
        final int width = wh[0];
        final int height = wh[1];

        if (result.master.storage.equals("qiniu")) {
            // master.date must hold a millisecond count that parses as a long, or parseLong throws
            // before the upload starts.
            UploadUtils.uploadByQiniu(
                    0,
                    new Date(Long.parseLong(result.master.date)), path,
                    //回调函数
                    new QiniuUploadHandler(this, result, width, height));
        } else {
            // Non-qiniu uploads go to a worker thread, because UploadStorageTask calls upload
            // methods that return the URL synchronously.
            ConsultDetailActivity.executor.execute(new UploadStorageTask(this, result, width, height));
        }
    }
}
