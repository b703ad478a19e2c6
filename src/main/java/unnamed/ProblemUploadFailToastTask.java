package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;

/**
 * Main-thread step after a failed qiniu problem upload: shows a short upload-failed toast and
 * cancels the owner's progress dialog.
 */
class ProblemUploadFailToastTask implements Runnable {
	final QiniuProblemUploadCompletion completion;
	ProblemUploadFailToastTask(QiniuProblemUploadCompletion completion){
		this.completion=completion;
	}
	@Override
	public void run() {
		CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
		completion.owner.activity.weixinDialog.cancel();
	}
}
