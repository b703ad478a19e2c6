/*
 * Runs on the main thread after answers are inserted, clearing the adapter's list and refilling it
 * from the activity's answer list.
 */
package unnamed;

import com.torlavia.client.activity.AdviserDetailActivity;

class AnswerListRefresher implements Runnable {
	
	final ImageUploadRunnable owner;

	AnswerListRefresher(ImageUploadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AdviserDetailActivity.getAdapterList(owner.activity).clear();
		AdviserDetailActivity.getAdapterList(owner.activity).addAll(AdviserDetailActivity.getAnswerList(owner.activity));
	}
}
