/*
 * Click handler that opens the comment editor with the "评论" label as a plain comment.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.TopicDetailActivity;

public class TopicDetailReplyListener implements OnClickListener {
	
	final TopicDetailActivity activity;

	public TopicDetailReplyListener(TopicDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Both targets are cleared first, so no earlier reply or section is carried into the new
		// comment.
		activity.replyId = null;
		activity.sectionId = null;
		activity.startEditComment("评论");
	}

}
