/*
 * Opens the topic detail screen for the captured topic with the type tag "4"; the adapter-3
 * listener builds the same intent with "3", so the tag is the only extra that differs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter4;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityAdapter4TopicClickListener implements OnClickListener {
	final CommunityTopicListAdapter4 adapter;
	final TopicsResult_Topic topic;

	public CommunityAdapter4TopicClickListener(CommunityTopicListAdapter4 adapter, TopicsResult_Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(CommunityTopicListAdapter4.getActivity(adapter), TopicDetailActivity.class);
		// The id comes from the topic object held since construction, not from a position lookup.
		intent.putExtra("topicid", topic._id);
		intent.putExtra("type", "4");
		CommunityTopicListAdapter4.getActivity(adapter).startActivity(intent);
	}
}
