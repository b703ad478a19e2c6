/*
 * Opens the user screen for an answer's author, using the adapter's context both to build the
 * intent and to start the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class ConsultDetailUserClickListener implements OnClickListener {
	final ConsultDetailAdapter adapter;
	final QuestionAnswer answer;

	public ConsultDetailUserClickListener(ConsultDetailAdapter adapter, QuestionAnswer answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), UserActivity.class);
		// The type is sent as a string and the id under "id", the same keys the topic author
		// listener uses.
		intent.putExtra("type", String.valueOf(answer.author.type));
		intent.putExtra("id", answer.author._id);
		adapter.getContext().startActivity(intent);
	}
}
