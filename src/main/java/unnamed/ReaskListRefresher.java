/*
 * Posted to the main thread after re-asks are inserted; it clears the adapter list and refills it
 * from the activity's answer list.
 */
package unnamed;

import com.torlavia.client.activity.AdviserDetailActivity;

class ReaskListRefresher implements Runnable {

	final ImageUploadRunnable owner;
	
	ReaskListRefresher(ImageUploadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AdviserDetailActivity.getAdapterList(owner.activity).clear();
		AdviserDetailActivity.getAdapterList(owner.activity).addAll(AdviserDetailActivity.getAnswerList(owner.activity));
	}
}
