/*
 * First stage of the profile image upload. The server reply names a storage backend; for "qiniu"
 * the local file goes through UploadUtils with a QiniuCompletionHandler4 that continues the chain,
 * otherwise the dialog is closed.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torlavia.client.activity.my.MyProfile2Activity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;
import com.torlavia.client.utils.Util;

import java.util.Date;

public class QiniuUploadCallback extends AjaxCallback<UploadSelectResult> {
	final MyProfile2Activity activity;
	final String filePath;
	/**
	 * key and type are carried to later stages: key to the user-info update, type as the view id
	 * for the reload.
	 */
	final String key;
	final int type;

	public QiniuUploadCallback(MyProfile2Activity activity, String filePath, String key, int type) {
		this.activity = activity;
		this.filePath = filePath;
		this.key = key;
		this.type = type;
	}

	@Override
	public void callback(String url, UploadSelectResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, UploadSelectResult result, AjaxStatus status) {

		// On abort or a null body the dialog closes and the AjaxStatus message is toasted.
		if (this == null || getAbort() || result == null) {
			activity.weixinDialog.cancel();
			Util.toast(status.getMessage());
		} else {
			// A nonzero status closes the dialog and toasts the server's msg.
			if (result.status != 0) {
				activity.weixinDialog.cancel();
				Util.toast(result.msg);
				return;
			} else {
				// Any other storage value only closes the progress dialog and gives no feedback.
				if (result.master.storage.equals("qiniu")) {
					UpCompletionHandler mUpCompletionHandler = new QiniuCompletionHandler4(this, result);
					// master.date is parsed as epoch milliseconds for the Date; a non-numeric
					// value makes Long.parseLong throw NumberFormatException.
					UploadUtils.uploadByQiniu(0, new Date(Long.parseLong(result.master.date)), filePath, mUpCompletionHandler);
				} else {
					activity.weixinDialog.cancel();
				}

			}
		}
	}
}
