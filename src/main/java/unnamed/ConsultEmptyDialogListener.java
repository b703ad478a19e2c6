/*
 * Dialog button listener bound to the detail activity. Its click handler takes no action,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.ConsultDetailActivity;

public class ConsultEmptyDialogListener implements DialogInterface.OnClickListener {
    final ConsultDetailActivity activity;

    public ConsultEmptyDialogListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
