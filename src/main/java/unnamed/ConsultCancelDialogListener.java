package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;

/**
 * Cancels the dialog on click and sends nothing; only the dialog field is read here.
 */
public class ConsultCancelDialogListener implements View.OnClickListener {
	final ConsultDetailActivity activity;
	final Dialog dialog;

	public ConsultCancelDialogListener(ConsultDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
