/*
 * Handles the server's choice of storage for one publish-screen image. A reply with status 0 and a
 * non-empty storage name sends the file to Qiniu through PublishQiniuHandler or, for any other
 * name, hands it to an UploadTask on the activity's executor, together with the image's width and
 * height. Any other reply dismisses the waiting dialog and reports failure for this position.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

public class PublishSelectCallback extends AjaxCallback<UploadSelectResult> {

	final AdviserPublishActivity activity;
	final ResultHandler listener;
	final int position;
	final String path;

	public PublishSelectCallback(AdviserPublishActivity activity,
												ResultHandler listener, int position, String path) {
		this.activity = activity;
		this.listener = listener;
		this.position = position;
		this.path = path;
	}

	public void callback(String url, UploadSelectResult object,
						 AjaxStatus status) {
		onPublishSelectResult(url, object, status);
	}

	public void onPublishSelectResult(String url, UploadSelectResult object,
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
				// throws NumberFormatException out of this callback.
				Date date = new Date(Long.parseLong(result.master.date));
				UploadUtils.uploadByQiniu(
						0,
						date,
						path,
						new PublishQiniuHandler(this, result, outWidth,
																				outHeight));
			} else {
				AdviserPublishActivity.executor.execute(new UploadTask(this, result, outWidth,
						outHeight));
			}
		} else {
			// The server message is shown only when it is present and non-empty.
			if (result != null && result.msg != null && !result.msg.equals("")) {
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg + "");
			}
			activity.weixinDialog.cancel();
			// The failure report carries an empty url and path and a zero size.
			listener.onResult(false, position, "", "", 0, 0);
		}
	}

}
