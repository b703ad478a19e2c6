/*
 * Handles the reply to the user-info update sent after a Qiniu upload. It closes the upload
 * dialog, and on status 0 schedules the image reload, toasts success and posts an
 * UpdateProfileEvent on EventBus.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.UpdateProfileEvent;

import de.greenrobot.event.EventBus;

class ProfileUpdateCallback extends AjaxCallback<BaseResult> {
	final QiniuCompletionHandler4 parent;
	/**
	 * Full URL of the uploaded file, read later by AvatarReloadRunnable.
	 */
	final String url;

	ProfileUpdateCallback(QiniuCompletionHandler4 parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void callback(String url, BaseResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, BaseResult result, AjaxStatus status) {
		// Cancelled first, so the dialog closes on every outcome.
		parent.parent.activity.weixinDialog.cancel();
		if (this == null || getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		} else {
			if (result.status != 0) {
				// A nonzero status shows a generic image-upload failure toast instead of the
				// server's msg.
				CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
			} else {
				// The reload runs 500 ms later through AQUtility. The runnable gets this callback
				// so it can reach the URL and, through the parent chain, the activity and view id.
				AQUtility.postDelayed(new AvatarReloadRunnable(this), 500L);
				CommonUtil.toast(Toast.LENGTH_SHORT, "上传成功");
				EventBus.getDefault().post(new UpdateProfileEvent());
			}
		}
	}
}
