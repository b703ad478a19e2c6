/*
 * Drives press-to-talk recording from touch events. On down, it stops any playback or recording,
 * starts a recording, stamps recordStartTime and posts a 500 ms long-press check. On up, it clears
 * the stamp; if still recording, it resets state and finishes the recording when released inside
 * the area after at least 3 seconds. On move, going more than 50 px up enters the cancel state and
 * coming back within 20 px leaves it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserDetailActivity;

public class RecordTouchListener implements View.OnTouchListener {
	final AdviserDetailActivity activity;

	public RecordTouchListener(final AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {// 录音按键
		int x = (int) event.getX();
		int y = (int) event.getY();
		View recordView = AdviserDetailActivity.getRecordView(activity);

		// Rebuilt on every event as a rectangle from 0,0 to the record view's size. It is matched
		// against the event's view-relative x and y.
		activity.touchRect = new Rect(0, 0, recordView.getWidth(),
				recordView.getHeight());

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (AdviserDetailActivity.getRecordView(activity) != null && AdviserDetailActivity.getRecordView(activity).getVisibility() == View.VISIBLE) {
				// Statuses 2 and 3 are answered with stopPlay and status 1 with stopRecorder, so a
				// new recording never overlaps earlier audio.
				if (GaussRecorder.getInstance().getStatus() == 2
						|| GaussRecorder.getInstance().getStatus() == 3) {
					GaussRecorder.getInstance().stopPlay();
				}
				if (GaussRecorder.getInstance().getStatus() == 1) {
					GaussRecorder.getInstance().stopRecorder();
				}
				// startRecord receives the down position's y, which the move branch later reads
				// back through getStartY.
				AdviserDetailActivity.startRecord(activity, event.getY());
				activity.recordStartTime = System.currentTimeMillis();//记录按下的时间  
				AdviserDetailActivity.getRecordView(activity).setBackgroundResource(R.drawable.recorder_btn_background_enabled);
				// After 500 ms RecordPressRunnable checks recordStartTime to tell a long press from a
				// short one.
				AQUtility.postDelayed(new RecordPressRunnable(this), 500);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Zeroing recordStartTime makes the pending 500 ms check do nothing.
			activity.recordStartTime = 0;//设置按下时间为0，判断是否为短按
			AdviserDetailActivity.getQuery(activity).id(R.id.btn_send_audio)
					.background(
							R.drawable.recorder_btn_background_disabled);
			if (AdviserDetailActivity.getCancelDialog(activity) != null && AdviserDetailActivity.getCancelDialog(activity).isShowing()) {
				AdviserDetailActivity.getCancelDialog(activity).dismiss();
			}
			// Both conditions must hold. Once CountdownRunnable has reached zero and finished the
			// recording, a late release does nothing more.
			if (activity.isRecording && activity.countdown > 0) { // 录音中
				// Elapsed seconds: with WAITTIME 60 and countdown 55, t is 5, which passes the
				// 3-second minimum.
				int t = AdviserDetailActivity.WAITTIME - activity.countdown;
				AdviserDetailActivity.resetRecordState(activity);

				// Released outside touchRect, the state is already reset and nothing is saved,
				// which discards the recording silently.
				if (AdviserDetailActivity.isInsideRecordArea(activity, x, y, activity.touchRect)) {
					// For example, t = 2 only shows the too-short toast, and the recording is not
					// finished.
					if (t < 3) {
						CommonUtil.toast(Toast.LENGTH_SHORT, "录音时间太短,重新录制");
					} else {
						int recordSecond = t;
						AdviserDetailActivity.finishRecord(activity, activity.recordPath, recordSecond);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (activity.isRecording && activity.countdown > 0) {
				float cy = event.getY();
				// Between 20 and 50 px above the start, neither branch runs, so the current state
				// holds. With startY 400, cy 340 sets cancel and cy 390 clears it.
				if (AdviserDetailActivity.getStartY(activity) - cy > 50) {
					AdviserDetailActivity.setCancelState(activity, true);
					activity.updateRecordDialog(1);
				}
				if (AdviserDetailActivity.getStartY(activity) - cy < 20) {
					AdviserDetailActivity.setCancelState(activity, false);
					activity.updateRecordDialog(0);
				}
			}
			break;

		}
		// Consuming every event keeps MOVE and UP coming to this listener after DOWN.
		return true;
	}
}
