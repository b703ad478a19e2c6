/*
 * Only dismisses, leaving the dialog's callback uncalled.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.view.SimpleCommonDialog;

/**
 * Closes a SimpleCommonDialog without calling its callback.
 */
public class DismissClickListener implements View.OnClickListener {

	final SimpleCommonDialog dialog;

	public DismissClickListener(SimpleCommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
