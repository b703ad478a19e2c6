/*
 * Click handler that cancels the dialog given at construction. Cancel, unlike dismiss, also runs
 * any cancel listener set on that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.user.V2BaseUserActivity;

public class DialogCancelListener5 implements View.OnClickListener {
    final V2BaseUserActivity activity;
    final Dialog dialog;

    public DialogCancelListener5(V2BaseUserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
