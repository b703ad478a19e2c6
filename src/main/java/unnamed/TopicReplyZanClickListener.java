/*
 * On tap, fetches the reply at the stored position and calls the activity's replyzan with the view
 * given at construction and the ids of the author and the reply, not the reply itself.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TopicReply;

public class TopicReplyZanClickListener implements View.OnClickListener {
  
  final TopicDetailAdapter adapter;
  final int position;
  final View view;
  public TopicReplyZanClickListener(TopicDetailAdapter adapterp, int positionp, View viewp) {
    adapter = adapterp;
    position = positionp;
    view = viewp;
  }
  
  @Override
  public void onClick(View v) {
    
    TopicReply item = adapter.getItem(position);
    TopicDetailAdapter.getActivity(adapter).replyzan(view, item.author._id,item.reply._id);
  }
}
