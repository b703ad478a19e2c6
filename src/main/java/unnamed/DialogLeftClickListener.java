/*
 * Click listener for a dialog's left button that hands the dialog to the listener's handLeft,
 * doing nothing when no listener was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.utils.Util.DialogInterfaceS;

public final class DialogLeftClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogInterfaceS listener;

    public DialogLeftClickListener(DialogInterfaceS listener, Dialog dialog) {

        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.handLeft(dialog);
        }
    }
}
