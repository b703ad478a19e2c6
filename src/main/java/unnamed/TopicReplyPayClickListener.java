/*
 * Passes the bound reply to the topic detail activity's listenpay on tap; the reply is fixed at
 * construction rather than looked up by position.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TopicReply;

public class TopicReplyPayClickListener implements View.OnClickListener {
  
  final TopicDetailAdapter adapter;
  final TopicReply reply;
  public TopicReplyPayClickListener(TopicDetailAdapter adapterp, TopicReply replyp) {
    adapter = adapterp;
    reply = replyp;
  }
  
  @Override
  public void onClick(View v) {
    TopicDetailAdapter.getActivity(adapter).listenpay(reply);
  }
}
