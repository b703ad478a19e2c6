/*
 * This button listener for a PaymentActivity dialog has an empty onClick, so clicking the button
 * only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.PaymentActivity;

public class PaymentDialogListener implements DialogInterface.OnClickListener{
	
	final PaymentActivity self;
	
	public PaymentDialogListener(PaymentActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
