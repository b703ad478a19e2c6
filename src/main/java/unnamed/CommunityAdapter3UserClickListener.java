/*
 * Opens the user screen for a topic's author when clicked, passing the author's type and id as
 * extras and starting the screen from the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter3;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityAdapter3UserClickListener implements OnClickListener {
	final CommunityTopicListAdapter3 adapter;
	final TopicsResult_Topic topic;

	public CommunityAdapter3UserClickListener(CommunityTopicListAdapter3 adapter, TopicsResult_Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(CommunityTopicListAdapter3.getActivity(adapter), UserActivity.class);
		// String.valueOf turns the author type into text, e.g. 2 becomes "2", so the type travels
		// as a string extra alongside the id.
		intent.putExtra("type", String.valueOf(topic.author.type));
		intent.putExtra("id", topic.author._id);
		CommunityTopicListAdapter3.getActivity(adapter).startActivity(intent);
	}
}
