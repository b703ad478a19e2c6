/*
 * Forwards a tap to the hosting activity's qian method, passing the row view and the answer
 * captured when the listener was built.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class AdviserDetailAnswerActionListener implements OnClickListener
{
   final AdviserDetailAdapter adapter;

   final View view;

   final QuestionAnswer answer;

   public AdviserDetailAnswerActionListener (AdviserDetailAdapter adapter, View view, QuestionAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.view = view;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       // The activity is reached through the adapter's static accessor, and the clicked view v is
       // not used.
       AdviserDetailAdapter.getActivity(adapter).qian(view, answer);
   }
}
