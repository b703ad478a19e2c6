/*
 * Opens ConsultDetailActivity for the tapped question, passing its _id under "questionid".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.bean.QuestionItem;

public class ConsultListItemClickListener implements OnClickListener
{
   final ConsultListAdapter adapter;

   final QuestionItem item;

   public ConsultListItemClickListener (ConsultListAdapter adapter, QuestionItem item)
   {
      super();
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View v)
   {
       Intent intent = new Intent(adapter.getContext(), ConsultDetailActivity.class);
       // FLAG_ACTIVITY_NEW_TASK allows the start from the adapter's context even when that context
       // is not an Activity.
       intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
       intent.putExtra("questionid", item._id);
       adapter.getContext().startActivity(intent);
   }
}
