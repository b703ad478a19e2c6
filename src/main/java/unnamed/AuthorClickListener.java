/*
 * Opens UserActivity for the current question's author, passing the author's type as a string
 * extra named type and its _id as id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.bean.Question;

/**
 * Opens the page of the question's author, with the author type sent as a string.
 */
public class AuthorClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;

	public AuthorClickListener(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Question question = AdviserDetailActivity.getQuestion(activity);
		Intent intent = new Intent(activity, UserActivity.class);
		// The extra is always a String, whatever type author.type has, so the receiving page must
		// read it as one.
		intent.putExtra("type", String.valueOf(question.author.type));
		intent.putExtra("id", question.author._id);
		activity.startActivity(intent);
	}
}
