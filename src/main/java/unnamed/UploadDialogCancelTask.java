package unnamed;

/**
 * Cancels the problem screen's progress dialog on the main thread after a non-qiniu upload
 * succeeds while photoSelected is set.
 */
class UploadDialogCancelTask implements Runnable {
	final NonQiniuProblemUploadTask task;
	UploadDialogCancelTask(NonQiniuProblemUploadTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.owner.activity.weixinDialog.cancel();
	}
}
