/*
 * Opens the activity's comment editor for the reply at the stored position, with a prompt made of
 * 回复, the author's nick and a colon.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TopicReply;

public class TopicReplyEditClickListener implements View.OnClickListener {
  
  final TopicDetailAdapter adapter;
  final int position;
  
  public TopicReplyEditClickListener(TopicDetailAdapter adapterp, int positionp) {
    adapter = adapterp;
    position = positionp;
  }
  
  @Override
  public void onClick(final View v) {
    TopicReply item = adapter.getItem(position);
    // The reply target fields are set only when the author is not GlobalConstants.userid; for
    // one's own reply, replyId and sectionId keep whatever values they already held.
    if (!item.author._id.equals(GlobalConstants.userid)) {
      TopicDetailAdapter.getActivity(adapter).replyId = item.author._id;
      TopicDetailAdapter.getActivity(adapter).sectionId = item.reply._id;
    }
    TopicDetailAdapter.getActivity(adapter).startEditComment("回复" + item.author.nick + ":");
  }
}
