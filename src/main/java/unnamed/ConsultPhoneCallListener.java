/*
 * Click handler for a detail-screen dialog option. The dialog is cancelled first, then
 * LawbabyUtil.phone is called with the detail activity as its argument.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class ConsultPhoneCallListener implements
		View.OnClickListener {
	final ConsultDetailActivity activity;
	final Dialog dialog;

	public ConsultPhoneCallListener(ConsultDetailActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		LawbabyUtil.phone(activity);
	}
}
