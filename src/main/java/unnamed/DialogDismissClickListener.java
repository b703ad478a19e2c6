package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;

/**
 * Closes the given dialog on click, the same way DialogCancelClickListener3 does.
 */
public class DialogDismissClickListener implements View.OnClickListener {

	final EntrustDetailActivity activity;
	final Dialog dialog;

	public DialogDismissClickListener(EntrustDetailActivity a, Dialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
