/*
 * Opens the topic detail screen for the topic at a fixed list position when the view is clicked,
 * passing that topic's id and the type tag "3".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter3;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityAdapter3TopicClickListener implements OnClickListener {
	final CommunityTopicListAdapter3 adapter;
	final int position;

	public CommunityAdapter3TopicClickListener(CommunityTopicListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is fetched from the adapter at click time, not at construction, so it is
		// whatever the adapter holds at this position when the tap happens.
		TopicsResult_Topic topic = adapter.getItem(position);
		Intent intent = new Intent(CommunityTopicListAdapter3.getActivity(adapter), TopicDetailActivity.class);
		intent.putExtra("topicid", topic._id);
		intent.putExtra("type", "3");
		CommunityTopicListAdapter3.getActivity(adapter).startActivity(intent);
	}
}
