/*
 * Opens the url of the topic at the stored position through SchemaUtil, using the adapter's
 * activity as context. The topic is fetched at tap time, so the position must still be valid then.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.CommunityTopicListAdapter;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.SchemaUtil;

public class CommunityTopicUrlClickListener implements View.OnClickListener {
  
  final CommunityTopicListAdapter adapter;
  final int position;
  public CommunityTopicUrlClickListener(CommunityTopicListAdapter adapterp, int positionp) {
    adapter = adapterp;
    position = positionp;
  }
  
  @Override
  public void onClick(View v) {
    TopicsResult_Topic item = adapter.getItem(position);
    SchemaUtil.open(CommunityTopicListAdapter.getActivity(adapter), item.url);
  }
}
