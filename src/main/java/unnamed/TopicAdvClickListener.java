/*
 * Click listener that opens adv.url from the activity's topic result through SchemaUtil. The topic
 * result and its adv must already be set when the click happens.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.utils.SchemaUtil;

public class TopicAdvClickListener implements View.OnClickListener {

	final TopicDetailActivity activity;

	public TopicAdvClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SchemaUtil.open(activity, (TopicDetailActivity.getTopicResult(activity)).adv.url);
	}

}
