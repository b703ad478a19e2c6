/*
 * Runs 500 ms after a press and starts recording only if the press is still held. Release resets
 * recordStartTime to 0, so a quick tap fails the check.
 */
package unnamed;

import com.torlavia.client.activity.EntrustDetailActivity;

class EntrustRecordHoldRunnable implements Runnable {
	final EntrustRecordTouchListener parent;
	EntrustRecordHoldRunnable(EntrustRecordTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.activity.recordStartTime > 0
				&& (System.currentTimeMillis() - parent.activity.recordStartTime) >= 500L)
			EntrustDetailActivity.startRecording(parent.activity);
	}
}
