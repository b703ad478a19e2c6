/*
 * Click handler that closes its dialog and loads the activity's share controller with the current
 * topic. It passes the topic's title, content and id, the type "topic" and the share image, then
 * opens the share UI for that topic.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.utils.ShareUtil;

public class ShareTopicClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View paramView) {
        dialog.cancel();
        ShareUtil.setShareContent(TopicDetailActivity.getShareController(activity), activity, TopicDetailActivity.getTopic(activity).title,
                TopicDetailActivity.getTopic(activity).content, TopicDetailActivity.getTopic(activity)._id, "topic",
                TopicDetailActivity.getShareImage(activity));
        // The share content is set before the share UI is opened, and both calls use the same
        // controller.
        ShareUtil.openShare(TopicDetailActivity.getShareController(activity), activity, TopicDetailActivity.getTopic(activity));
    }

    public ShareTopicClickListener(TopicDetailActivity topicDetailActivity, Dialog dialog) {
        super();
        activity = topicDetailActivity;
        this.dialog = dialog;
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
}
