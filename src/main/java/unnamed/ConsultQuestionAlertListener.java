/*
 * Click handler that closes its dialog and then calls LawbabyUtil.questionalert. It passes the
 * activity's AQuery, the current question's id and the answerer id, all read from the activity at
 * click time. The question must already be loaded, because its _id is read directly.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class ConsultQuestionAlertListener implements
        View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;

    public ConsultQuestionAlertListener(ConsultDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        LawbabyUtil.questionalert(ConsultDetailActivity.getAQuery(activity), ConsultDetailActivity.getQuestion(activity)._id,
                ConsultDetailActivity.getAnswererId(activity));
    }
}
