/*
 * Passes a click to the adapter's activity, which shares the answer's author, given the author
 * object together with its nick and id.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class AdviserShareClickListener implements View.OnClickListener {
  final AdviserDetailAdapter adapter;
  final QuestionAnswer answer;

  public AdviserShareClickListener(final AdviserDetailAdapter adapter, final QuestionAnswer answer) {
    this.adapter = adapter;
    this.answer = answer;
  }

  @Override
  public void onClick(final View v) {
    // The activity is looked up through the adapter's static accessor on each click; this listener
    // does not store it.
    AdviserDetailAdapter.getActivity(adapter).shareLawbaby(answer.author, answer.author.nick, answer.author._id);
  }
}
