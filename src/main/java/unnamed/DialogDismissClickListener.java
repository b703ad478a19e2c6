/*
 * Cancels the given dialog on click, and works with any Activity rather than only the entrust
 * screens.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

	final Activity activity;
	final Dialog dialog;

	public DialogDismissClickListener(Activity a, Dialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
