/*
 * Runs on the main thread after an answer upload: empties the detail screen's adapter and refills
 * it from the activity's answers list.
 */
package unnamed;

import com.torlavia.client.activity.EntrustDetailActivity;

class AnswerListRefreshTask implements Runnable {
	final EntrustImageUploadTask task;
	AnswerListRefreshTask(EntrustImageUploadTask task){
		this.task=task;
	}
	@Override
	public void run() {
		EntrustDetailActivity.getAdapter(task.activity).clear();
		EntrustDetailActivity.getAdapter(task.activity).addAll(EntrustDetailActivity.getAnswers(task.activity));
	}
}
