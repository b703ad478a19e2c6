package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter1;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityTopicAuthorClickListener1 implements View.OnClickListener {
  
  final CommunityTopicListAdapter1 adapter;
  final TopicsResult_Topic topic;
  public CommunityTopicAuthorClickListener1(CommunityTopicListAdapter1 adapterp, TopicsResult_Topic topicp) {
    adapter = adapterp;
    topic = topicp;
  }
  @Override
  public void onClick(View v) {
    // No NEW_TASK flag is set, so the context from getActivity(adapter) must start activities directly. The
    // author type travels as a String extra.
    Intent it = new Intent(CommunityTopicListAdapter1.getActivity(adapter),UserActivity.class);
    it.putExtra("type", String.valueOf(topic.author.type));
    it.putExtra("id", topic.author._id);
    CommunityTopicListAdapter1.getActivity(adapter).startActivity(it);
  }
}
