/*
 * Opens UserActivity for an answer's author, passing the author's type under "type" and the
 * author's _id under "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class ConsultDetailAuthorClickListener implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   final QuestionAnswer answer;

   public ConsultDetailAuthorClickListener (ConsultDetailAdapter adapter, QuestionAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       Intent intent = new Intent(ConsultDetailAdapter.getActivity(adapter), UserActivity.class);
       // String.valueOf makes the extra a String, so type 2 is sent as "2" and must be read back
       // as a String; answer.author must be non-null.
       intent.putExtra("type", String.valueOf(answer.author.type));
       intent.putExtra("id", answer.author._id);
       ConsultDetailAdapter.getActivity(adapter).startActivity(intent);
   }
}
