/*
 * Opens the user profile screen for the author of the question shown in the entrust detail
 * activity. It passes the author's type and id as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.UserActivity;

public class AuthorProfileClickListener2 implements View.OnClickListener {

    final EntrustDetailActivity activity;

    public AuthorProfileClickListener2(EntrustDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        // The type is converted with String.valueOf, so the profile screen must read this extra as
        // a string.
        intent.putExtra("type", String.valueOf(EntrustDetailActivity.getQuestion(activity).author.type));
        intent.putExtra("id", EntrustDetailActivity.getQuestion(activity).author._id);
        activity.startActivity(intent);
    }
}
