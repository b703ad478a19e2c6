/*
 * Opens the url of the topic at the stored position through SchemaUtil, using the adapter's
 * activity as context. The topic is fetched with getItem at tap time, so the position must still
 * be valid then.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.CommunityTopicListAdapter3;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.SchemaUtil;

public class CommunityTopicUrlClickListener3 implements View.OnClickListener {
  
  final CommunityTopicListAdapter3 adapter;
  final int position;
  public CommunityTopicUrlClickListener3(CommunityTopicListAdapter3 adapterp,int positionp) {
    adapter = adapterp;
    position = positionp;
  }
  
  @Override
  public void onClick(final View widget) {
    TopicsResult_Topic topic = adapter.getItem(position);
    SchemaUtil.open(CommunityTopicListAdapter3.getActivity(adapter), topic.url);
  }
}
