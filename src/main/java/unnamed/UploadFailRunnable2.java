/*
 * Posted when the Qiniu upload fails. It closes the upload dialog, reached through the handler
 * chain, and toasts an upload-failure message.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;

class UploadFailRunnable2 implements Runnable {
	final QiniuCompletionHandler4 parent;

	UploadFailRunnable2(QiniuCompletionHandler4 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.weixinDialog.cancel();
		CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
	}
}
