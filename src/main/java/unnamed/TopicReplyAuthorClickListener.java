/*
 * Opens UserActivity for the author of the bound topic reply. The author type is sent as a String
 * under "type" and the author's _id under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TopicReply;

public class TopicReplyAuthorClickListener implements View.OnClickListener{
  final TopicDetailAdapter adapter;
  final TopicReply reply;
  public TopicReplyAuthorClickListener(TopicDetailAdapter adapterp, TopicReply replyp) {
    adapter = adapterp;
    reply = replyp;
  }
  
  @Override
  public void onClick(View v) {
    // No NEW_TASK flag is set, so adapter.getContext() must be able to start activities directly.
    Intent it = new Intent(adapter.getContext(), UserActivity.class);
    it.putExtra("type", String.valueOf(reply.author.type));
    it.putExtra("id", reply.author._id);
    adapter.getContext().startActivity(it);
  }
}
