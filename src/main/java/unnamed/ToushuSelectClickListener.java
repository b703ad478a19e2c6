/*
 * Dialog button handler that calls the activity's useToushuSelect first and cancels its dialog
 * afterwards, so that call runs while the dialog is still open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * 投诉点击事件
 */
public class ToushuSelectClickListener implements View.OnClickListener {
    final AdviserDetailActivity activity;
    final Dialog dialog;

    public ToushuSelectClickListener(AdviserDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.useToushuSelect();
        dialog.cancel();
    }
}
