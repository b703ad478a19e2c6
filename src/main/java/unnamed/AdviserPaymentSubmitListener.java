/*
 * Click listener that forwards every click to payment() on the held PaymentAdviserActivity, with
 * no checks or state of its own.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentAdviserActivity;

public class AdviserPaymentSubmitListener implements View.OnClickListener {

	final PaymentAdviserActivity activity;

	public AdviserPaymentSubmitListener(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payment();
	}

}
