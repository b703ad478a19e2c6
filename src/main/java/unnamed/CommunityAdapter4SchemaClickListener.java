/*
 * On click, hands the captured topic's url to SchemaUtil.open together with the adapter's
 * activity, so how the link is opened is decided in SchemaUtil, not here.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.CommunityTopicListAdapter4;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.SchemaUtil;

public class CommunityAdapter4SchemaClickListener implements OnClickListener {
	final CommunityTopicListAdapter4 adapter;
	final TopicsResult_Topic topic;

	public CommunityAdapter4SchemaClickListener(CommunityTopicListAdapter4 adapter, TopicsResult_Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		// Uses the topic captured at construction, not a position lookup.
		SchemaUtil.open(CommunityTopicListAdapter4.getActivity(adapter), topic.url);
	}
}
