/*
 * Opens the profile of the author of one hot-topic answer, starting UserActivity from the answer
 * list adapter's activity with the author's type as text and the author's id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.HotsTopicAnswerListAdapter;
import com.torlavia.client.bean.HotTopicResult_Answer;

public class HotTopicAnswerAuthorClickListener implements View.OnClickListener {
	final HotsTopicAnswerListAdapter adapter;
    final HotTopicResult_Answer answer;
    
	public HotTopicAnswerAuthorClickListener(HotsTopicAnswerListAdapter adapter, HotTopicResult_Answer answer) {
		super();
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(HotsTopicAnswerListAdapter.getActivity(adapter), UserActivity.class);
		intent.putExtra("type", String.valueOf(answer.author.type));
		// Both extras are read from answer.author, so an answer without an author fails at this
		// point.
		intent.putExtra("id", answer.author._id);
		HotsTopicAnswerListAdapter.getActivity(adapter).startActivity(intent);
	}

}
