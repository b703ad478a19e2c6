/*
 * Click listener that closes the dialog and then shares the current topic. setShareContent loads
 * the activity's share service with the topic's title, content, id, the "topic" kind and the topic
 * type, and openShare is then called with that service and topic.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.utils.ShareUtil;

public class TopicShareClickListener implements View.OnClickListener {

	final TopicDetailActivity activity;
	final Dialog dialog;

	public TopicShareClickListener(TopicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// The content is placed in the share service before openShare receives that same service.
		ShareUtil.setShareContent(TopicDetailActivity.getShareService(activity), activity,
				TopicDetailActivity.getTopic(activity).title, TopicDetailActivity.getTopic(activity).content,
				TopicDetailActivity.getTopic(activity)._id, "topic",
				TopicDetailActivity.getTopicType(activity));
		ShareUtil.openShare(TopicDetailActivity.getShareService(activity), activity,
				TopicDetailActivity.getTopic(activity));
	}

}
