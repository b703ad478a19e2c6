/*
 * Negative button of the back-press confirmation dialog. Its click does nothing, so the dialog
 * simply closes and the screen stays open with its text.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogNegativeListener implements DialogInterface.OnClickListener {
    final BackPressClickListener listener;

    CancelDialogNegativeListener(BackPressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
