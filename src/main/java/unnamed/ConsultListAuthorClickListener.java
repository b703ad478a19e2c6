/*
 * Opens UserActivity for a list item's author, passing the author type as a string and the
 * author's _id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.ConsultListAdapter;
import com.torlavia.client.bean.QuestionItem;

public class ConsultListAuthorClickListener implements OnClickListener
{
   final ConsultListAdapter adapter;

   final QuestionItem item;

   public ConsultListAuthorClickListener (ConsultListAdapter adapter, QuestionItem item)
   {
      super();
      this.adapter = adapter;
      this.item = item;
   }
   
   @Override
   public void onClick(View v)
   {
       Intent intent = new Intent(adapter.getContext(),UserActivity.class);
       // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the adapter's context is not an
       // Activity, which Android otherwise rejects.
       intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
       intent.putExtra("type", String.valueOf(item.author.type));
       intent.putExtra("id", item.author._id);
       adapter.getContext().startActivity(intent);
   }
}
