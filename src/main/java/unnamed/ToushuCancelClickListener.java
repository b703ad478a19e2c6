/*
 * Cancels the complaint menu dialog it was built with. That dismisses the menu and fires any
 * cancel listener on it; no complaint is sent.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * The cancel button of the complaint menu: only closes the menu.
 */
public class ToushuCancelClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;
	final Dialog dialog;

	public ToushuCancelClickListener(AdviserDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
