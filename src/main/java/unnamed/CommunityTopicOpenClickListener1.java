/*
 * Opens TopicDetailActivity for the topic at the stored position, read from the adapter at tap
 * time, passing its _id as "topicid".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter1;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityTopicOpenClickListener1 implements View.OnClickListener {
  
  final CommunityTopicListAdapter1 adapter;
  final int position;
  public CommunityTopicOpenClickListener1(CommunityTopicListAdapter1 adapterp, int positionp) {
    adapter = adapterp;
    position = positionp;
  }
  
  @Override
  public void onClick(View v) {
    TopicsResult_Topic item = adapter.getItem(position);
    Intent it = new Intent(CommunityTopicListAdapter1.getActivity(adapter), TopicDetailActivity.class);
    it.putExtra("topicid", item._id);
    // The fixed String "1" is the only difference from CommunityTopicOpenClickListener, which
    // sends no type, and from the 2 variant, which sends "2".
    it.putExtra("type", "1");
    CommunityTopicListAdapter1.getActivity(adapter).startActivity(it);
  }
}
