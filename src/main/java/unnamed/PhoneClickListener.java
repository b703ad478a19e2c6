/*
 * Dialog button handler that cancels its dialog and then passes the adviser detail activity to
 * LawbabyUtil.phone, so that call runs after the dialog is gone.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * 电话点击事件
 */
public class PhoneClickListener implements View.OnClickListener {
    final AdviserDetailActivity activity;
    final Dialog dialog;

    public PhoneClickListener(AdviserDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        LawbabyUtil.phone(this.activity);
    }
}
