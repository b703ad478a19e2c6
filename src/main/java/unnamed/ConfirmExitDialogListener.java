/*
 * Positive button of the exit confirmation: closes the publish activity and empties the shared
 * Bimp.paths list.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.photos.Bimp;

class ConfirmExitDialogListener implements DialogInterface.OnClickListener {
    final ExitConfirmClickListener owner;

    ConfirmExitDialogListener(ExitConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.finish();
        Bimp.paths.removeAll(Bimp.paths);
    }
}
