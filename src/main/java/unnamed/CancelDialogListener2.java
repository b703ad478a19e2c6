/*
 * Negative button listener for the exit confirmation; it does nothing, so the publish screen stays
 * open.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final ExitConfirmClickListener owner;

    CancelDialogListener2(ExitConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
