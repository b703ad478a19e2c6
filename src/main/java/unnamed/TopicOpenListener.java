/*
 * Click handler that passes the activity's current topic, read at click time through getTopic, to
 * the activity's openqian.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class TopicOpenListener implements View.OnClickListener {

	final TopicDetailActivity activity;

	public TopicOpenListener(TopicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openqian(TopicDetailActivity.getTopic(activity));
	}

}
