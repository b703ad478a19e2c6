/*
 * Files a complaint on the shown question with its own fixed reason string, sending the question
 * id and its order id through the activity's query, then cancels the dialog. The question must
 * have a non-null order.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class QuestionUnprofessionalClickListener implements View.OnClickListener {

    final EntrustDetailActivity activity;
    final Dialog dialog;

    public QuestionUnprofessionalClickListener(EntrustDetailActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        //_id 问题的id
        LawbabyUtil.questiontoushu(EntrustDetailActivity.getQuery(activity), EntrustDetailActivity.getQuestion(activity)._id, EntrustDetailActivity.getQuestion(activity).order._id, "不专业");
        dialog.cancel();
    }
}
