/*
 * Press-to-talk handling for the consult screen's voice button, matching the entrust listener step
 * for step. Down stops playback or a running recording and schedules a delayed hold check. Up
 * clears recordStartTime and closes the record dialog; while recording with countdown left, it
 * stops and uploads if the clip lasted 3 seconds or more and isPointInChatBar accepts the release
 * point. Move switches voice cancellation on and off.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.ConsultDetailActivity;

public class RecordTouchListener2 implements View.OnTouchListener {
	final ConsultDetailActivity activity;

	public RecordTouchListener2(ConsultDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		View voiceButton = ConsultDetailActivity.getVoiceButton(activity);
		// chatBarRect is reset on every event to the button's size at origin 0,0, which is the
		// frame the release test checks x and y against.
		activity.chatBarRect = new Rect(0, 0, voiceButton.getWidth(), voiceButton.getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (ConsultDetailActivity.getVoiceButton(activity) == null
					|| ConsultDetailActivity.getVoiceButton(activity).getVisibility() != View.VISIBLE) {
				break;
			}
			// stop any playback before a new recording starts
			switch (GaussRecorder.getInstance().getStatus()) {
			case 2:
			case 3:
				GaussRecorder.getInstance().stopPlay();
				break;
			default:
				break;
			}
			// After stopPlay the status is read again, and when it is 1 the recorder is stopped
			// too.
			if (GaussRecorder.getInstance().getStatus() == 1)
				GaussRecorder.getInstance().stopRecorder();
			ConsultDetailActivity.setTouchY(activity, event.getY());
			activity.recordStartTime = System.currentTimeMillis();
			ConsultDetailActivity.getVoiceButton(activity).setBackgroundResource(
					2130837718);
			// recording only starts if the button is still held after the delay
			AQUtility.postDelayed(new RecordHoldRunnable(this),
					500L);
			break;
		case MotionEvent.ACTION_UP:
			activity.recordStartTime = 0;
			ConsultDetailActivity.getAQuery(activity).id(2131361871)
					.background(2130837717);
			if (ConsultDetailActivity.getRecordDialog(activity) != null
					&& ConsultDetailActivity.getRecordDialog(activity).isShowing()) {
				ConsultDetailActivity.getRecordDialog(activity).dismiss();
			}
			if (activity.isRecording && activity.countdown > 0) {
				// Recorded seconds are WAITTIME minus countdown. If WAITTIME were 60 and countdown
				// 58, recordSecond would be 2, and the clip would be dropped with a toast after
				// recording has already stopped.
				int recordSecond = ConsultDetailActivity.WAITTIME - activity.countdown;
				ConsultDetailActivity.stopRecording(activity);
				if (ConsultDetailActivity.isPointInChatBar(activity, x, y,
						activity.chatBarRect)) {
					if (recordSecond < 3) {
						CommonUtil.toast(Toast.LENGTH_SHORT, "录音时间太短,重新录制");
						break;
					}
					ConsultDetailActivity.uploadImageAsync(activity, activity.recordPath, recordSecond);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves count only during a live recording with countdown remaining.
			if (!activity.isRecording || activity.countdown <= 0)
				return true;
			float moveY = event.getY();
			// Cancel turns on once the finger is more than 50 px above the press point and turns
			// off again under 20 px. In between, nothing changes.
			if (ConsultDetailActivity.getTouchY(activity) - moveY > 50) {
				ConsultDetailActivity.setVoiceCancelled(activity, true);
				activity.showRecordHint(1);
			}
			if (ConsultDetailActivity.getTouchY(activity) - moveY < 20) {
				ConsultDetailActivity.setVoiceCancelled(activity, false);
				activity.showRecordHint(0);
			}
		}
		return true;
	}
}
