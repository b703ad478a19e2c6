/*
 * Opens UserActivity for the author of the question held by ConsultDetailActivity. The author's
 * type goes in as the string extra "type" and the author's _id as "id". The question and its
 * author must be set before the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.UserActivity;

public class AuthorProfileClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    public AuthorProfileClickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("type", String.valueOf(ConsultDetailActivity.getQuestion(activity).author.type));
        intent.putExtra("id", ConsultDetailActivity.getQuestion(activity).author._id);
        activity.startActivity(intent);
    }
}
