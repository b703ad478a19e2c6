/*
 * Click listener that forwards each click to payment() on the held PaymentActivity, adding no
 * checks of its own.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentActivity;

public class PaymentSubmitListener implements View.OnClickListener {

	final PaymentActivity activity;

	public PaymentSubmitListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payment();
	}

}
