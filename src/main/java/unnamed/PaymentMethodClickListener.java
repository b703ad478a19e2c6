/*
 * Selects payment method 1 on the payment screen, but only when the order's vip value is zero or
 * less; with a positive vip the click is ignored.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PaymentActivity;

public class PaymentMethodClickListener implements OnClickListener {

	PaymentActivity activity;

	public PaymentMethodClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (PaymentActivity.getOrder(activity).vip > 0)
			return;
		activity.setPayMethod(1);
	}
}
