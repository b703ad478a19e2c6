/*
 * Cancels the current entrust from a dialog button. It sends the cancel request for the shown
 * question's id through the activity's query object, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class EntrustCancelClickListener implements View.OnClickListener {  //取消

    final EntrustDetailActivity activity;
    final Dialog dialog;

    public EntrustCancelClickListener(EntrustDetailActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        //_id 问题的id 取消
        LawbabyUtil.entrustcannel(EntrustDetailActivity.getQuery(activity), EntrustDetailActivity.getQuestion(activity)._id);
        // The dialog closes right after the request is issued, without waiting for the reply.
        dialog.cancel();
    }
}
