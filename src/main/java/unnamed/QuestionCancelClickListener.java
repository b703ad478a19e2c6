/*
 * Closes the dialog and then asks the server through LawbabyUtil to end the current question. A
 * question whose order has an _id is sent to questioncannel with the question and order ids. One
 * without an order is sent to questionclose only when its status is below 2, and otherwise nothing
 * is sent.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class QuestionCancelClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;

    public QuestionCancelClickListener(ConsultDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        if (ConsultDetailActivity.getQuestion(activity).order != null && ConsultDetailActivity.getQuestion(activity).order._id != null) {
            LawbabyUtil.questioncannel(ConsultDetailActivity.getAQuery(activity), ConsultDetailActivity.getQuestion(activity)._id, ConsultDetailActivity.getQuestion(activity).order._id);
        } else {
            if (ConsultDetailActivity.getQuestion(activity).status < 2) {
                LawbabyUtil.questionclose(ConsultDetailActivity.getAQuery(activity), ConsultDetailActivity.getQuestion(activity)._id);
            }
        }
    }
}
