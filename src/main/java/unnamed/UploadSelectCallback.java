/*
 * Handles the server's choice of storage for one detail-screen image. With status 0 and a
 * non-empty storage name the file goes to Qiniu through QiniuCompletionHandler or, for any other
 * name, to an UploadStorageRunnable on the activity's executor, carrying the image's width and
 * height. Any other reply dismisses the waiting dialog and reports failure to the listener for
 * this position.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

public class UploadSelectCallback extends AjaxCallback<UploadSelectResult> {

	final AdviserDetailActivity activity;
	final UploadResultCallback listener;
	final int position;
	final String path;

	public UploadSelectCallback(AdviserDetailActivity activity,
			UploadResultCallback listener, int position, String path) {
		this.activity = activity;
		this.listener = listener;
		this.position = position;
		this.path = path;
	}

	public void callback(String url, UploadSelectResult object, AjaxStatus status) {
		onUploadSelectResult(url, object, status);
	}

	public void onUploadSelectResult(String url, UploadSelectResult object,
			AjaxStatus status) {
		UploadSelectResult result = object;
		if (this != null && !this.getAbort() && result != null
				&& result.status == 0 && result.master != null
				&& result.master.storage != null
				&& !result.master.storage.equals("")) {
			// getWH yields the width at index 0 and the height at index 1.
			int[] wh = activity.getWH(path);
			int outWidth = wh[0];
			int outHeight = wh[1];
			// 判断是不是七牛
			if (result.master.storage.equals("qiniu")) {
				// master.date is parsed as milliseconds since the epoch; a non-numeric value
				// throws NumberFormatException here.
				Date date = new Date(Long.parseLong(result.master.date));
				UploadUtils.uploadByQiniu(
						0,
						date,
						path,
						new QiniuCompletionHandler(this, result, outWidth,
								outHeight));
			} else {
				AdviserDetailActivity.executor.execute(new UploadStorageRunnable(this, result, outWidth, outHeight));
			}
		} else {
			// The server message is shown only when it is present and non-empty.
			if (result != null && result.msg != null && !result.msg.equals("")) {
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg + "");
			}
			activity.weixinDialog.cancel();
			// The failure report carries an empty url and path and a zero size.
			listener.onUploadResult(false, position, "", "", 0, 0);
		}
	}

}
