package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityTopicAuthorClickListener implements View.OnClickListener {
  
  final CommunityTopicListAdapter adapter;
  final TopicsResult_Topic topic;
  public CommunityTopicAuthorClickListener(CommunityTopicListAdapter adapterp, TopicsResult_Topic topicp) {
    adapter = adapterp;
    topic = topicp;
  }
  @Override
  public void onClick(View v) {
    // Unlike the list listeners, no NEW_TASK flag is set, so the context from getActivity(adapter) must
    // start activities directly. The type is sent as a String.
    Intent it = new Intent(CommunityTopicListAdapter.getActivity(adapter),UserActivity.class);
    it.putExtra("type", String.valueOf(topic.author.type));
    it.putExtra("id", topic.author._id);
    CommunityTopicListAdapter.getActivity(adapter).startActivity(it);
  }
}
