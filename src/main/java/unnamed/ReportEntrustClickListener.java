/*
 * Reports the shown question by sending its id to LawbabyUtil.reportEntrust through the activity's
 * query, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class ReportEntrustClickListener implements View.OnClickListener {  //委托

    final EntrustDetailActivity activity;
    final Dialog dialog;

    public ReportEntrustClickListener(EntrustDetailActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        //_id 问题的id
        LawbabyUtil.reportEntrust(EntrustDetailActivity.getQuery(activity), EntrustDetailActivity.getQuestion(activity)._id);
        // The dialog closes as soon as the request is issued, without waiting for a reply.
        dialog.cancel();
    }
}
