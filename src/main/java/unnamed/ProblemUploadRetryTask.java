package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;

/**
 * Main-thread step after a failed non-qiniu problem upload: cancels the progress dialog, then
 * shows a short toast asking the user to retry.
 */
class ProblemUploadRetryTask implements Runnable {
	final NonQiniuProblemUploadTask task;
	ProblemUploadRetryTask(NonQiniuProblemUploadTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.owner.activity.weixinDialog.cancel();
		CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败，请重试");
	}
}
