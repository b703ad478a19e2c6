/*
 * View click handler that cancels the Dialog passed to its constructor. Because it uses cancel
 * rather than dismiss, any cancel listener on that dialog also runs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;

public class DismissDialogListener implements View.OnClickListener {
	final Dialog dialog;
	final AdviserDetailActivity activity;

	public DismissDialogListener(final AdviserDetailActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
