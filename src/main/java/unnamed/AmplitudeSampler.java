/*
 * Runs on a worker thread and samples the recorder's amplitude every 150 ms for as long as the
 * activity's isRecording flag is true, storing each sample on the activity.
 */
package unnamed;

import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.activity.ConsultDetailActivity;

public class AmplitudeSampler implements Runnable {
	final ConsultDetailActivity activity;

	public AmplitudeSampler(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.isRecording) {
			try {
				Thread.sleep(150L);
				// While the voice is cancelled, the sample and the message are skipped but polling
				// goes on. An interrupt is only logged, and the loop then checks the flag again.
				if (ConsultDetailActivity.isVoiceCancelled(activity))
					continue;
				ConsultDetailActivity.setAmplitude(activity, GaussRecorder.getInstance().getAmplitude());
				// What code 101 is the one AmplitudeUpdateHandler reacts to.
				activity.mMsgHander.sendEmptyMessage(101);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
