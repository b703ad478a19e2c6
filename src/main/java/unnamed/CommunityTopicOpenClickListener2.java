/*
 * Opens TopicDetailActivity for the topic at the stored position, read from the adapter at tap
 * time, passing its _id as "topicid".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter2;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityTopicOpenClickListener2 implements View.OnClickListener {
  
  final CommunityTopicListAdapter2 adapter;
  final int position;
  public CommunityTopicOpenClickListener2(CommunityTopicListAdapter2 adapterp, int positionp) {
    adapter = adapterp;
    position = positionp;
  }
  
  @Override
  public void onClick(View v) {
    TopicsResult_Topic item = adapter.getItem(position);
    Intent intent = new Intent(CommunityTopicListAdapter2.getActivity(adapter), TopicDetailActivity.class);
    intent.putExtra("topicid", item._id);
    // The fixed String "2" separates this launch from the 1 variant's "1" and from
    // CommunityTopicOpenClickListener, which sends no type.
    intent.putExtra("type", "2");
    CommunityTopicListAdapter2.getActivity(adapter).startActivity(intent);
  }
}
