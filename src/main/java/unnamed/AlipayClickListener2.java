/*
 * Click handler for a payment dialog: it cancels the dialog, then starts the activity's alipay
 * payment for the current question, the answer's author and the text given at construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.QuestionAnswer;

public class AlipayClickListener2 implements View.OnClickListener
{
    public AlipayClickListener2(ConsultDetailActivity consultdetailactivity, Dialog dialog1, QuestionAnswer questionanswer, String s)
    {
        activity = consultdetailactivity;
        dialog = dialog1;
        answer = questionanswer;
        content = s;
    }
    final ConsultDetailActivity activity;
    final QuestionAnswer answer;
    final String content;
    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
        // The question id is read from the activity when the click happens, not when the listener
        // is built.
        activity.alipay(ConsultDetailActivity.getQuestion(activity)._id, answer.author._id, content);
    }
}
