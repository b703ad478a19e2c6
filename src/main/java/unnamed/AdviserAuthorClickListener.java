/*
 * Opens the user page of an answer's author when a view is clicked. It builds an Intent for
 * UserActivity from the adapter's context, carrying the author's type and id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class AdviserAuthorClickListener implements View.OnClickListener {
  final AdviserDetailAdapter adapter;
  final QuestionAnswer answer;

  public AdviserAuthorClickListener(final AdviserDetailAdapter adapter, final QuestionAnswer answer) {
    this.adapter = adapter;
    this.answer = answer;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent(adapter.getContext(), UserActivity.class);
    // The type goes in as a String, so the receiving activity must read the "type" extra as a
    // string, not as an int.
    intent.putExtra("type", String.valueOf(answer.author.type));
    intent.putExtra("id", answer.author._id);

    adapter.getContext().startActivity(intent);
  }
}
