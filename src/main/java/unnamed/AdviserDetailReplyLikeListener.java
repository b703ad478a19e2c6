/*
 * Calls the activity's replyzan with the captured row view and the id of the answer's author when
 * tapped.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class AdviserDetailReplyLikeListener implements OnClickListener
{
   final AdviserDetailAdapter adapter;

   final View view;

   final QuestionAnswer answer;

   public AdviserDetailReplyLikeListener (AdviserDetailAdapter adapter, View view, QuestionAnswer answer)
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
       AdviserDetailAdapter.getActivity(adapter).replyzan(view, answer.author._id);
   }
}
