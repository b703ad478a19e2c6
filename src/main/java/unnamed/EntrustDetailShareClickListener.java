/*
 * Passes the answer's author object, its nick and its _id to the activity's shareLawbaby when
 * tapped.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.QuestionAnswer;

public class EntrustDetailShareClickListener implements OnClickListener
{
   final EntrustDetailAdapter adapter;

   final QuestionAnswer answer;

   public EntrustDetailShareClickListener (EntrustDetailAdapter adapter, QuestionAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       // answer.author is read three times here, so it must be non-null when the click happens.
       EntrustDetailAdapter.getActivity(adapter).shareLawbaby(answer.author, answer.author.nick, answer.author._id);
   }
}
