/*
 * Opens UserActivity for the author of the bound question item. The author's type is sent as a
 * String under "type" and the author's _id under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.AdviserListAdapter;
import com.torlavia.client.bean.QuestionItem;

// 发布者点击事件
public class AdviserListAuthorClickListener implements View.OnClickListener {
  
  final AdviserListAdapter adapter;
  final QuestionItem item;
  
  public AdviserListAuthorClickListener(AdviserListAdapter adapterp, QuestionItem itemp) {
    adapter = adapterp;
    item = itemp;
  }
  
  @Override
  public void onClick(View v) {
    Intent it = new Intent(adapter.getContext(), UserActivity.class);
    // NEW_TASK lets adapter.getContext() start the activity even when that context is not an
    // Activity; setFlags also replaces any flags already on the intent.
    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    it.putExtra("type", String.valueOf(item.author.type));
    it.putExtra("id", item.author._id);
    adapter.getContext().startActivity(it);
  }
}
