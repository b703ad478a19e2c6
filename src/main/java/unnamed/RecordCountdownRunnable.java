/*
 * One tick of the consult screen's recording countdown. While seconds remain, it decrements
 * countdown, posts the activity's amplitudeTimer one second later and refreshes the hint text. At
 * zero it stops the recorder, resets the record button and dialog and, if still recording, uploads
 * the clip with a fixed 60.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.activity.ConsultDetailActivity;

public class RecordCountdownRunnable implements Runnable {
	final ConsultDetailActivity activity;

	public RecordCountdownRunnable(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 0) {
			// If recording has stopped, the tick returns before decrementing or posting anything.
			if (!activity.isRecording)
				return;
			activity.countdown = activity.countdown - 1;
			AQUtility.postDelayed(activity.amplitudeTimer, 1000L);
			ConsultDetailActivity.getAQuery(activity).id(2131361871).text(ConsultDetailActivity.getRecordHint(activity));
			// The normal hint is shown only while the voice is not cancelled, so a cancel hint
			// stays on screen.
			if (!ConsultDetailActivity.isVoiceCancelled(activity))
				activity.showRecordHint(0);
			return;
		}
		// time is up: stop and send what was recorded
		GaussRecorder.getInstance().stopRecorder();
		ConsultDetailActivity.getAQuery(activity).id(2131361871)
				.text(2131296358);
		ConsultDetailActivity.getAQuery(activity).id(2131361871)
				.background(2130837717);
		activity.recordStartTime = 0;
		if (ConsultDetailActivity.getRecordDialog(activity) != null
				&& ConsultDetailActivity.getRecordDialog(activity).isShowing())
			ConsultDetailActivity.getRecordDialog(activity).dismiss();
		if (activity.isRecording) {
			ConsultDetailActivity.stopRecording(activity);
			ConsultDetailActivity.uploadImageAsync(activity, activity.recordPath, 60);
		}
	}
}
