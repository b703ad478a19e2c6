/*
 * Opens AdviserDetailActivity for the bound question item, passing its _id as the "questionid"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.adapter.AdviserListAdapter;
import com.torlavia.client.bean.QuestionItem;

// 详情点击事件
public class QuestionDetailClickListener implements View.OnClickListener {
  
  final AdviserListAdapter adapter;
  final QuestionItem item;
  
  public QuestionDetailClickListener(AdviserListAdapter adapterp, QuestionItem itemp) {
    adapter = adapterp;
    item = itemp;
  }
  
  @Override
  public void onClick(View v) {
    Intent it = new Intent(adapter.getContext(), AdviserDetailActivity.class);
    // NEW_TASK lets adapter.getContext() start the activity even when that context is not an
    // Activity; setFlags replaces any earlier flags.
    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    it.putExtra("questionid", item._id);
    adapter.getContext().startActivity(it);
  }
}
