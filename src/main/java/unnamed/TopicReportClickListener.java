/*
 * Click listener for a dialog option. It closes the dialog, then reports the current topic's id
 * through LawbabyUtil.reportTopic using the activity's query object.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class TopicReportClickListener implements View.OnClickListener {

	final TopicDetailActivity activity;
	final Dialog dialog;

	public TopicReportClickListener(TopicDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Cancelled first, so the dialog is already closed even if the report call throws.
		dialog.cancel();
		LawbabyUtil.reportTopic(TopicDetailActivity.getQuery(activity), TopicDetailActivity.getTopic(activity)._id);
	}

}
