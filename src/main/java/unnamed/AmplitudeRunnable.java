package unnamed;

import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.activity.AdviserDetailActivity;

public class AmplitudeRunnable implements Runnable {
	final AdviserDetailActivity activity;
	
	public AmplitudeRunnable(final AdviserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Polls amplitude every 150 ms; the loop ends once isRecording turns false.
		while (activity.isRecording) {
			try {
				Thread.sleep(150);
				if(!AdviserDetailActivity.isPaused(activity)){
					AdviserDetailActivity.updateAmplitude(activity, GaussRecorder.getInstance().getAmplitude());
					// Message 101 is the code AmplitudeHandler answers with updateAmplitudeIcon.
					activity.mMsgHander.sendEmptyMessage(101);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
