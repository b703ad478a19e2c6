/*
 * Dialog button listener that finishes the held PaymentActivity whichever button was pressed,
 * because it ignores both the dialog and which arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.PaymentActivity;

public class PaymentCloseListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	public PaymentCloseListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
