/*
 * Button handler for an alert that closes both the activity's weixinDialog and the alert itself,
 * without starting the upload that DialogOkListener starts.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.EntrustDetailActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

	final EntrustDetailActivity activity;

	public DialogCancelListener(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.weixinDialog.cancel();
		dialog.dismiss();
	}
}
