/*
 * Click listener that closes the dialog and then sends a questionupdate request through
 * LawbabyUtil. The request uses the activity's AQuery and the current question's _id, so the
 * question must be loaded before the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class QuestionUpdateClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;

    public QuestionUpdateClickListener(ConsultDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        LawbabyUtil.questionupdate(ConsultDetailActivity.getAQuery(activity), ConsultDetailActivity.getQuestion(activity)._id);
    }
}
