/*
 * View click handler that cancels the dialog given at construction. Cancelling also runs any
 * cancel listener registered on that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;

public class DialogCancelClickListener3 implements View.OnClickListener {

    final EntrustDetailActivity activity;
    final Dialog dialog;

    public DialogCancelClickListener3(EntrustDetailActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
