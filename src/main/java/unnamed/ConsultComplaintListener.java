/*
 * Click handler for a detail-screen dialog option. It cancels the dialog, then calls the
 * activity's useToushuSelect to carry on the flow.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;

public class ConsultComplaintListener implements View.OnClickListener {
	final ConsultDetailActivity activity;
	final Dialog dialog;

	public ConsultComplaintListener(ConsultDetailActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.useToushuSelect();
	}
}
