/*
 * Positive button of the back-press confirmation dialog. It reaches the activity through the
 * owning BackPressClickListener, finishes it and clears the static Bimp.paths list, matching that
 * listener's no-text path.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.photos.Bimp;

class CancelDialogPositiveListener implements DialogInterface.OnClickListener {
    final BackPressClickListener listener;

    CancelDialogPositiveListener(BackPressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        listener.activity.finish();
        Bimp.paths.removeAll(Bimp.paths);
    }
}
