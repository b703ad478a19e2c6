/*
 * Click listener that calls setPayMethod(2), unless the activity's order has vip above 0, in which
 * case the click does nothing.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentActivity;

public class VipPaymentMethod2Listener implements View.OnClickListener {

	final PaymentActivity activity;

	public VipPaymentMethod2Listener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PaymentActivity.getOrder(activity).vip > 0)
			return;
		activity.setPayMethod(2);
	}

}
