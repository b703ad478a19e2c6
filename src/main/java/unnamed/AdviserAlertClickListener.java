/*
 * Dialog button handler on the adviser detail screen that sends an alert request for the shown
 * adviser through LawbabyUtil, then cancels the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * 提醒点击事件
 */
public class AdviserAlertClickListener implements View.OnClickListener {
    final AdviserDetailActivity activity;
    final Dialog dialog;

    public AdviserAlertClickListener(AdviserDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The requester, adviser id and alert parameter are read from the activity at click time,
        // before the dialog closes.
        LawbabyUtil.adviseralert(AdviserDetailActivity.getRequester(this.activity), AdviserDetailActivity.getAdviser(this.activity)._id, AdviserDetailActivity.getAlertParam(this.activity));
        dialog.cancel();
    }
}
