/*
 * Click listener that calls cancel on the dialog it was given, so that dialog's cancel listener,
 * if any, runs as well.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;

public class DialogCancelClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;

    public DialogCancelClickListener(ConsultDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
