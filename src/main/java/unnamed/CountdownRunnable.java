/*
 * Ticks the recording countdown once a second while recording. While time remains, it decrements
 * countdown, reposts countdownRunnable and refreshes the button text, and the record dialog too
 * unless paused. At zero it stops the recorder, restores the button and closes the cancel dialog.
 * If still recording, it finishes the recording as 60 seconds.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserDetailActivity;

public class CountdownRunnable implements Runnable {
	final AdviserDetailActivity activity;
	
	public CountdownRunnable(final AdviserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {//倒数计时
		if (activity.countdown > 0) {
			if (activity.isRecording) {
				activity.countdown--;
				// The repost happens only while isRecording is true, so the chain stops by itself
				// once recording ends.
				AQUtility.postDelayed(activity.countdownRunnable, 1000);
				AdviserDetailActivity.getQuery(activity).id(R.id.btn_send_audio).text(AdviserDetailActivity.getCountdownText(activity));
				if(!AdviserDetailActivity.isPaused(activity)){
					activity.updateRecordDialog(0);
				}
			}
		}else{
			GaussRecorder.getInstance().stopRecorder();
			AdviserDetailActivity.getQuery(activity).id(R.id.btn_send_audio).text(R.string.press_to_talk);
			AdviserDetailActivity.getQuery(activity).id(R.id.btn_send_audio)
					.background(
							R.drawable.recorder_btn_background_disabled);
			// Zeroing recordStartTime makes any pending long-press check do nothing.
			activity.recordStartTime = 0;//设置按下时间为0，判断是否为短按
			if (AdviserDetailActivity.getCancelDialog(activity) != null && AdviserDetailActivity.getCancelDialog(activity).isShowing()) {
				AdviserDetailActivity.getCancelDialog(activity).dismiss();
			}
			if(activity.isRecording){
				AdviserDetailActivity.resetRecordState(activity);
				
				// Reaching zero means the whole limit ran out, so the length is fixed at 60 rather
				// than derived from countdown.
				int recordSecond = 60;
				AdviserDetailActivity.finishRecord(activity, activity.recordPath, recordSecond);
			}
		}
	}
}
