/*
 * Closes the given dialog and then starts the phone action that LawbabyUtil provides for the
 * entrust detail activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class PhoneClickListener2 implements View.OnClickListener {

    final EntrustDetailActivity activity;
    final Dialog dialog;

    public PhoneClickListener2(EntrustDetailActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the phone helper runs, so its cancel listeners fire
        // first.
        dialog.cancel();
        LawbabyUtil.phone(activity);
    }
}
