/*
 * Dialog button handler whose click does nothing, so any closing of the dialog is left to the
 * dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.EntrustDetailActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final EntrustDetailActivity activity;

	public EmptyDialogClickListener(EntrustDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
