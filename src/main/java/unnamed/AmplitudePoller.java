/*
 * Background loop that, while the activity is recording, samples the recorder's amplitude every
 * 150 ms, stores it on the activity and sends message 101 so the volume icon is refreshed.
 */
package unnamed;

import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.activity.EntrustDetailActivity;

public class AmplitudePoller implements Runnable {

	final EntrustDetailActivity activity;

	public AmplitudePoller(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The loop ends only when isRecording turns false; an interrupted sleep is logged and
		// polling goes on.
		while (activity.isRecording) {
			try {
				Thread.sleep(150);
				// While the record is marked cancelled, samples are skipped but the loop keeps
				// running.
				if (!EntrustDetailActivity.isCancelRecord(activity)) {
					EntrustDetailActivity
							.setAmplitude(activity,
									GaussRecorder.getInstance().getAmplitude());
					activity.mMsgHander.sendEmptyMessage(
							101);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
