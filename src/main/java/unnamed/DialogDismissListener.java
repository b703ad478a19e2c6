/*
 * View click handler that only cancels the dialog it was given; Dialog.cancel fires that dialog's
 * cancel listener, if set, and dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;

public class DialogDismissListener implements View.OnClickListener {

	final EntrustDetailActivity activity;
	final Dialog dialog;

	public DialogDismissListener(EntrustDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
