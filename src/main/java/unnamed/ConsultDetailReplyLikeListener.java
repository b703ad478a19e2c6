/*
 * Calls the activity's replyzan with the captured row view and the id of the answer's author when
 * tapped.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class ConsultDetailReplyLikeListener implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   final View view;

   final QuestionAnswer answer;

   public ConsultDetailReplyLikeListener (ConsultDetailAdapter adapter, View view, QuestionAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.view = view;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       // answer.author must be non-null, and replyzan gets the captured view rather than v.
       ConsultDetailAdapter.getActivity(adapter).replyzan(view, answer.author._id);
   }
}
