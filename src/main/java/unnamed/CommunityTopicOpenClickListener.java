/*
 * Opens TopicDetailActivity for the topic at the stored position, passing its _id as "topicid";
 * unlike the 1 and 2 variants, no "type" extra is sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.adapter.CommunityTopicListAdapter;
import com.torlavia.client.bean.TopicsResult_Topic;

public class CommunityTopicOpenClickListener implements View.OnClickListener {
  
  final CommunityTopicListAdapter adapter;
  final int position;
  public CommunityTopicOpenClickListener(CommunityTopicListAdapter adapterp, int positionp) {
    adapter = adapterp;
    position = positionp;
  }
  
  @Override
  public void onClick(View v) {
    // The item is read at tap time, so it reflects the adapter's data when clicked and the
    // position must still be in range.
    TopicsResult_Topic item = adapter.getItem(position);
    Intent it = new Intent(CommunityTopicListAdapter.getActivity(adapter),TopicDetailActivity.class);
    it.putExtra("topicid", item._id);
    CommunityTopicListAdapter.getActivity(adapter).startActivity(it);
  }
}
