/*
 * Dialog button handler that closes its dialog and then sends an update request for the adviser
 * shown in the detail activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * 关闭对话框并更新顾问订单
 */
public class AdviserUpdateClickListener implements View.OnClickListener {

    final AdviserDetailActivity activity;
    final Dialog dialog;

    public AdviserUpdateClickListener(AdviserDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // Only the adviser id is passed, read at click time.
        LawbabyUtil.adviserupdate(AdviserDetailActivity.getRequester(this.activity), AdviserDetailActivity.getAdviser(this.activity)._id);
    }
}
