/*
 * Starts UserActivity for the author attached to a hot-topic answer, launched from the adapter's
 * activity with the author's numeric type converted to text and the author's id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.HotsTopicAnswerListAdapter;
import com.torlavia.client.bean.HotTopicResult_Answer;

public class HotTopicAnswerUserClickListener implements View.OnClickListener {

	final HotsTopicAnswerListAdapter adapter;
    final HotTopicResult_Answer answer;
    
	public HotTopicAnswerUserClickListener(HotsTopicAnswerListAdapter adapter,
			HotTopicResult_Answer answer) {
		super();
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(HotsTopicAnswerListAdapter.getActivity(adapter), UserActivity.class);
		// Example: an author with type 3 sends "3" under "type", while the id goes through
		// unchanged.
		intent.putExtra("type", String.valueOf(answer.author.type));
		intent.putExtra("id", answer.author._id);
		HotsTopicAnswerListAdapter.getActivity(adapter).startActivity(intent);
	}

}
