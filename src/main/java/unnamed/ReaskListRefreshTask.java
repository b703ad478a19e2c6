package unnamed;

import com.torlavia.client.activity.EntrustDetailActivity;

/**
 * Main-thread refresh after a reask upload; like the answer refresh, it rebuilds the adapter from
 * the activity's answers list.
 */
class ReaskListRefreshTask implements Runnable {
	final EntrustImageUploadTask task;
	ReaskListRefreshTask(EntrustImageUploadTask task){
		this.task=task;
	}
	@Override
	public void run() {
		EntrustDetailActivity.getAdapter(task.activity).clear();
		EntrustDetailActivity.getAdapter(task.activity).addAll(EntrustDetailActivity.getAnswers(task.activity));
	}
}
