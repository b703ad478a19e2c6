/*
 * Handler that turns message 0x65 (101, the value AmplitudeMonitorRunnable sends) into a volume
 * icon update; other messages are ignored. The no-argument Handler constructor binds it to the
 * looper of the thread that constructs it, and updateVolumeIcon runs on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.TopicDetailActivity;

public class TopicDetailHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0x65:
                activity.updateVolumeIcon();
                break;
        }
    }

    public TopicDetailHandler(TopicDetailActivity topicDetailActivity) {
        super();
        activity = topicDetailActivity;
    }

    final TopicDetailActivity activity;
}
