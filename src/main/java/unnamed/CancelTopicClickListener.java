/*
 * Click handler that closes its dialog and then calls LawbabyUtil.topiccannel with the activity's
 * AQuery and the current topic's id.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class CancelTopicClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before the request is made, so it is gone whatever the request's
        // outcome.
        dialog.cancel();
        LawbabyUtil.topiccannel(TopicDetailActivity.getAQuery(activity), TopicDetailActivity.getTopic(activity)._id);
    }

    public CancelTopicClickListener(TopicDetailActivity topicDetailActivity, Dialog dialog) {
        super();
        activity = topicDetailActivity;
        this.dialog = dialog;
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
}
