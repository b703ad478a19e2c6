/*
 * Forwards a tap to the hosting activity's qian method, passing the row view and the answer
 * captured when the listener was built.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class ConsultDetailAnswerActionListener implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   final View view;

   final QuestionAnswer answer;

   public ConsultDetailAnswerActionListener (ConsultDetailAdapter adapter, View view, QuestionAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.view = view;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       // The activity comes from the adapter's static accessor, and the clicked view v is not
       // used.
       ConsultDetailAdapter.getActivity(adapter).qian(view, answer);
   }
}
