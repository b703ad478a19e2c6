/*
 * Dialog button handler that cancels its dialog first, then asks LawbabyUtil to cancel the shown
 * adviser's order.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * 取消订单点击事件
 */
public class AdviserCancelClickListener implements View.OnClickListener {
    final AdviserDetailActivity activity;
    final Dialog dialog;

    public AdviserCancelClickListener(AdviserDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // Both ids come from the activity's current adviser at click time, so that adviser and its
        // order must already be set.
        LawbabyUtil.advisercannel(AdviserDetailActivity.getRequester(this.activity), AdviserDetailActivity.getAdviser(this.activity)._id, AdviserDetailActivity.getAdviser(this.activity).order._id);
    }
}
