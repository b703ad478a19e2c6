/*
 * Opens the profile of the author of a question answer on the entrust detail screen, starting
 * UserActivity from the adapter's activity with the author's type as text and the author's id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class UserProfileClickListener implements View.OnClickListener {
	
	final EntrustDetailAdapter adapter;
	final QuestionAnswer answer; 
	public UserProfileClickListener(EntrustDetailAdapter adapter, QuestionAnswer answer) {
		super();
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(EntrustDetailAdapter.getActivity(adapter), UserActivity.class);
		// answer.author is read at click time, so an answer without an author fails at this point.
		intent.putExtra("type", String.valueOf(answer.author.type));
		intent.putExtra("id", answer.author._id);
		EntrustDetailAdapter.getActivity(adapter).startActivity(intent);
	}

}
