/*
 * Click handler that cancels its dialog and then reports the current question through
 * LawbabyUtil.report. It passes the activity's AQuery, the question id and the fixed argument "1".
 * The question must be loaded before the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class ConsultReportListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;

    public ConsultReportListener(ConsultDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        LawbabyUtil.report(ConsultDetailActivity.getAQuery(activity), ConsultDetailActivity.getQuestion(activity)._id,
                "1");
    }
}
