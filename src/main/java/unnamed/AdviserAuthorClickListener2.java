/*
 * Opens UserActivity for the author of the bound question answer. The author's type is sent as the
 * String extra "type" and the author's _id as "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class AdviserAuthorClickListener2 implements View.OnClickListener {
  
  final AdviserDetailAdapter adapter;
  final QuestionAnswer answer;
  
  public AdviserAuthorClickListener2(AdviserDetailAdapter adapterp, QuestionAnswer answerp) {
    adapter = adapterp;
    answer = answerp;
  }
  
  @Override
  public void onClick(View v) {
    // The context is the adapter's activity, so no NEW_TASK flag is set here, unlike
    // AdviserListAuthorClickListener, which starts from getContext().
    Intent it = new Intent(AdviserDetailAdapter.getActivity(adapter),UserActivity.class);
    it.putExtra("type", String.valueOf(answer.author.type));
    it.putExtra("id", answer.author._id);
    AdviserDetailAdapter.getActivity(adapter).startActivity(it);
  }
}
