/*
 * One tick of the recording countdown. While recording, it lowers countdownSeconds, reposts itself
 * one second later and refreshes the countdown text. Once the count runs out, it stops the
 * recorder, resets the record tip view and sends the recording as a 60-second clip.
 */
package unnamed;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.activity.TopicDetailActivity;

public class RecordCountdownRunnable2 implements Runnable {

    @Override
    public void run() {
        if (activity.countdownSeconds > 0) {
            // If recording stopped while seconds remain, nothing is reposted and the chain of
            // ticks ends.
            if (activity.isRecording){
                activity.countdownSeconds = -1 + activity.countdownSeconds;

                // 录音提示发生改变
                AQuery srvVoice = TopicDetailActivity.getAQuery(activity).id(2131361871);
                // The next tick is posted before the text is updated. For example, at 1 the count
                // becomes 0 here, and the next tick takes the stop branch.
                AQUtility.postDelayed(activity.countdownRunnable, 1000);
                srvVoice.text(TopicDetailActivity.getCountdownText(activity));
                // The normal overlay is shown only when no cancel gesture is active, so a cancel
                // overlay already on screen is not replaced.
                if(!TopicDetailActivity.isWillCancel(activity))
                {
                	activity.showVoiceOverlay(0);
                }
            }
        } else {
        	GaussRecorder.getInstance().stopRecorder();
            AQuery srvVoice = TopicDetailActivity.getAQuery(activity).id(2131361871);
            srvVoice.text(2131296358);
            srvVoice = TopicDetailActivity.getAQuery(activity).id(2131361871);
            srvVoice.background(2130837717);
            // Clearing recordStartTime stops a pending RecordHoldRunnable2 from starting a new
            // recording.
            activity.recordStartTime = 0;
            if (TopicDetailActivity.getRecordPopup(activity) != null && TopicDetailActivity.getRecordPopup(activity).isShowing())
                TopicDetailActivity.getRecordPopup(activity).dismiss();
            if (activity.isRecording) {
                // 录音过程中
                TopicDetailActivity.stopRecording(activity);
                // A send caused by the timeout always passes 60 as the length.
                TopicDetailActivity.sendVoice(activity, activity.recordPath, 60);
            }
        }
    }

    public RecordCountdownRunnable2(TopicDetailActivity topicDetailActivity) {
        super();
        activity = topicDetailActivity;
    }

    final TopicDetailActivity activity;
}
