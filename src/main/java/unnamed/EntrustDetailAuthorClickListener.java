/*
 * Opens UserActivity for an answer's author, passing the type as a string under "type" and the _id
 * under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class EntrustDetailAuthorClickListener implements OnClickListener
{
   final EntrustDetailAdapter adapter;

   final QuestionAnswer answer;

   public EntrustDetailAuthorClickListener (EntrustDetailAdapter adapter, QuestionAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       // No FLAG_ACTIVITY_NEW_TASK is set, so the adapter's context must be an Activity for
       // startActivity to succeed.
       Intent intent = new Intent(adapter.getContext(), UserActivity.class);
       intent.putExtra("type", String.valueOf(answer.author.type));
       intent.putExtra("id", answer.author._id);
       adapter.getContext().startActivity(intent);                   
   }
}
