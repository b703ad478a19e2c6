/*
 * Background polling loop that samples the recorder's amplitude every 150 ms while the activity is
 * recording, and signals the activity's handler to redraw the volume icon.
 */
package unnamed;

import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.activity.TopicDetailActivity;

public class AmplitudeMonitorRunnable implements Runnable {

    @Override
    public void run() {
        // The loop ends only when isRecording turns false; an interrupt is printed and polling
        // goes on.
        while (activity.isRecording) {
            try {
                Thread.sleep(150L);

                // Samples are skipped while a cancel gesture is active; message 101 equals the
                // 0x65 case that TopicDetailHandler turns into updateVolumeIcon.
                if (!TopicDetailActivity.isWillCancel(activity))
                {
                    TopicDetailActivity.setAmplitude(this.activity, (double) GaussRecorder.getInstance().getAmplitude());
                    activity.mMsgHander.sendEmptyMessage(101);
                }
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
    }

    public AmplitudeMonitorRunnable(TopicDetailActivity topicDetailActivity) {
        super();
        activity = topicDetailActivity;
    }

    final TopicDetailActivity activity;
}
