/*
 * Click listener that opens UserActivity for the current topic's author, passing the author's type
 * under "type" and the author's id under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.activity.UserActivity;

public class TopicAuthorClickListener implements View.OnClickListener {

	final TopicDetailActivity activity;

	public TopicAuthorClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserActivity.class);
		// Concatenation turns type into a String extra, so for example 2 is sent as "2".
		intent.putExtra("type", TopicDetailActivity.getTopic(activity).author.type
				+ "");
		intent.putExtra("id", TopicDetailActivity.getTopic(activity).author._id);
		activity.startActivity(intent);
	}

}
