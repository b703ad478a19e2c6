/*
 * Click listener that calls setPayMethod(1), unless the activity's order has vip above 0, in which
 * case the click is ignored.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentActivity;

public class VipPaymentMethod1Listener implements View.OnClickListener {

	final PaymentActivity activity;

	public VipPaymentMethod1Listener(PaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (PaymentActivity.getOrder(activity).vip > 0)
			return;
		activity.setPayMethod(1);
	}

}
