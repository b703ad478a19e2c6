/*
 * On tap, fetches the reply at the stored position and calls the activity's qian with the view
 * given at construction, the reply, its author's _id and the reply's _id.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TopicReply;

public class TopicReplyQianClickListener implements View.OnClickListener {
  
  final TopicDetailAdapter adapter;
  final int position;
  final View view;
  public TopicReplyQianClickListener(TopicDetailAdapter adapterp, int positionp, View viewp) {
     adapter = adapterp;
     position = positionp;
     view = viewp;
  }
  
  @Override
  public void onClick(View v) {
    
    TopicReply item = adapter.getItem(position);
    TopicDetailAdapter.getActivity(adapter).qian(view, item, item.author._id, item.reply._id);
  }
}
