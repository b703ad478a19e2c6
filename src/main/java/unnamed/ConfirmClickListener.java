/*
 * Confirm handler for SimpleCommonDialog: it dismisses first, so the callback runs with the dialog
 * already closed.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.view.SimpleCommonDialog;

/**
 * The confirm button of a SimpleCommonDialog: closes the dialog, then calls its callback if set.
 */
public class ConfirmClickListener implements View.OnClickListener {

	final SimpleCommonDialog dialog;

	public ConfirmClickListener(SimpleCommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A dialog with no callback just closes.
		if (dialog.callback != null) {
			dialog.callback.onConfirmCallBack();
		}
	}
}
