/*
 * Click handler that hides the activity's input mode when the clicked view's id is 2131361869.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class HideInputClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Clicks from any other view fall to default and do nothing.
		switch (id) {
		default:
			break;
		case 2131361869:
			activity.hideInputMode();
			break;
		}
	}

	public HideInputClickListener(TopicDetailActivity topicDetailActivity) {
		super();
		activity = topicDetailActivity;
	}

	final TopicDetailActivity activity;
}
