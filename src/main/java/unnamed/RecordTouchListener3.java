/*
 * Touch handler for the hold-to-record button. A press stops any playback or unfinished recording,
 * stamps the start time and schedules RecordHoldRunnable2 to start recording after 500 ms.
 * Dragging upward switches the cancel state and its overlay. A release stops the recording and
 * sends the clip if the finger is still over the button and the clip is long enough. It shares
 * recordStartTime, isRecording, countdownSeconds and the will-cancel flag with the activity and
 * its countdown runnable.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.TopicDetailActivity;

public class RecordTouchListener3 implements android.view.View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int i = (int) motionEvent.getX();
        int j = (int) motionEvent.getY();
        View view1 = TopicDetailActivity.getRecordButton(activity);
        // hitRect is the button's bounds in its own coordinates, rebuilt on every event; the
        // release case tests the event position against it.
        activity.hitRect = new Rect(0, 0, view1.getWidth(), view1.getHeight());
        switch (motionEvent.getAction()) {
            default:
                break;
            // Action 0 is a press. It is ignored unless the record button exists and is visible
            // (visibility 0).
            case 0:
            	if(null != TopicDetailActivity.getRecordButton(activity) && TopicDetailActivity.getRecordButton(activity).getVisibility() == 0)
            	{
            		// Statuses 2 and 3 stop playback and status 1 stops the recorder before a new
            		// recording is armed.
            		if(GaussRecorder.getInstance().getStatus() == 2 || GaussRecorder.getInstance().getStatus() == 3)
            			GaussRecorder.getInstance().stopPlay();
            		
            		// 如果上次录音没结束，强制结束
            		if(GaussRecorder.getInstance().getStatus() == 1)
            			GaussRecorder.getInstance().stopRecorder();
            		
	            	// The press Y is kept as the reference point for the drag distance measured in
	            	// the move case.
	            	TopicDetailActivity.setHitPositionY(activity, motionEvent.getY());
	            	activity.recordStartTime = System.currentTimeMillis();
	                TopicDetailActivity.getRecordButton(activity).setBackgroundResource(2130837718);
	                AQUtility.postDelayed(new RecordHoldRunnable2(this), 500L);
            	}
                break;

            // Action 2 is a move, acted on only during a recording that still has time left. The
            // two thresholds leave a gap: with a press at y=300, moving to 240 (60 up) sets
            // cancel, 270 (30 up) keeps the current state, and 285 (15 up) clears it.
            case 2:
                if (activity.isRecording && activity.countdownSeconds > 0) {
					float moveY = motionEvent.getY();
					if (TopicDetailActivity.getHitPositionY(activity) - moveY > 50) {
						TopicDetailActivity.setWillCancel(activity, true);
						activity.showVoiceOverlay(1);
						
					}
					if (TopicDetailActivity.getHitPositionY(activity) - moveY < 20) {
						TopicDetailActivity.setWillCancel(activity, false);
						activity.showVoiceOverlay(0);
					}
                }
                break;

            // Action 1 is a release. Zeroing recordStartTime keeps a pending RecordHoldRunnable2
            // from starting a recording after a short tap.
            case 1:
            	activity.recordStartTime = 0;
                AQuery tvTip = TopicDetailActivity.getAQuery(activity).id(2131361871);
                tvTip.background(2130837717);
                if (TopicDetailActivity.getRecordPopup(activity) != null && TopicDetailActivity.getRecordPopup(activity).isShowing()){
                    TopicDetailActivity.getRecordPopup(activity).dismiss();
                }
                // A recording that ran out of time has already been sent by
                // RecordCountdownRunnable2, so only one still counting down is handled here.
                // Elapsed seconds are WAITTIME minus countdownSeconds; two seconds below WAITTIME
                // gives 2, which is under 3, so the clip is rejected with a toast.
                if (activity.isRecording && activity.countdownSeconds > 0) {
                    // 录音过程中
                    // 停止录音
                    // 发送录音
                    int secondsRecord = TopicDetailActivity.WAITTIME - activity.countdownSeconds;
                    TopicDetailActivity.stopRecording(activity);
                    // A release outside the button's bounds stops the recording without sending
                    // it.
                    if (TopicDetailActivity.isInsideRect(activity, i, j, activity.hitRect)) {
                        if(secondsRecord<3)
                        	CommonUtil.toast(Toast.LENGTH_SHORT, "录音时间太短,重新录制");
                        else
                        	TopicDetailActivity.sendVoice(activity, activity.recordPath, secondsRecord);
                    }
                }
                break;
        }
        // Returning true consumes every event, so this view keeps getting the move and release
        // events after a press.
        return true;
    }

    public RecordTouchListener3(TopicDetailActivity topicDetailActivity) {
        super();
        activity = topicDetailActivity;
    }

    final TopicDetailActivity activity;
}
