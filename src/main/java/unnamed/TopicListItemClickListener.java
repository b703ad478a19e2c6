/*
 * Opens TopicDetailActivity from the list adapter's activity for the topic captured when the
 * listener was built. It passes the topic's id under topicid, and the clicked view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.TopicListAdapter;
import com.torlavia.client.bean.TopicsResult_Topic;

public class TopicListItemClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final TopicsResult_Topic topic;

    public TopicListItemClickListener(TopicListAdapter aadapter,
            TopicsResult_Topic atopic) {
        adapter = aadapter;
        topic = atopic;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(TopicListAdapter.getActivity(adapter),
                TopicDetailActivity.class);
        intent.putExtra("topicid", topic._id);
        TopicListAdapter.getActivity(adapter).startActivity(intent);
    }
}
