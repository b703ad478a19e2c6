/*
 * Runs one tick of the voice recording countdown. While seconds remain and recording is on, it
 * counts down by one, re-posts activity.recordCountdownTask for one second later, updates the
 * record button text and, unless the record is cancelled, shows the voice dialog. At zero it stops
 * the recorder and resets the button and recordStartTime. It then closes the voice dialog and, if
 * still recording, stops recording and starts the upload with 60.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustDetailActivity;

public class RecordCountdown implements Runnable {

	final EntrustDetailActivity activity;

	public RecordCountdown(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds > 0) {
			// If recording stopped while seconds remain, nothing is re-posted, so the countdown
			// ends without running the zero branch.
			if (activity.isRecording) {
				activity.countdownSeconds--;
				AQUtility.postDelayed(
						activity.recordCountdownTask,
						1000);
				EntrustDetailActivity.getQuery(activity).id(R.id.btn_chat_request_voice)
						.text(EntrustDetailActivity.getRecordHint(activity));
				if (!EntrustDetailActivity.isCancelRecord(activity)) {
					activity.showVoiceDialog(
							0);
				}
			}
		} else {
			GaussRecorder.getInstance().stopRecorder();
			EntrustDetailActivity.getQuery(activity).id(R.id.btn_chat_request_voice)
					.text(R.string.record_voice_hint_ordinary);
			EntrustDetailActivity.getQuery(activity).id(R.id.btn_chat_request_voice)
					.background(R.drawable.btn_circle_normal);
			activity.recordStartTime = 0;
			if (EntrustDetailActivity.getVoiceDialog(activity) != null
					&& EntrustDetailActivity.getVoiceDialog(activity).isShowing()) {
				EntrustDetailActivity.getVoiceDialog(activity).dismiss();
			}

			if (activity.isRecording) {
				EntrustDetailActivity.stopRecording(activity);
				EntrustDetailActivity.startAnswerUpload(activity, activity.recordPath,
						60);
			}
		}
	}
}
