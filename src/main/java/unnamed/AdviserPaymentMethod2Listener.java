/*
 * Click listener that calls setPayMethod(2) on the held PaymentAdviserActivity, the same effect as
 * AdviserPaymentMethod2AltListener.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentAdviserActivity;

public class AdviserPaymentMethod2Listener implements View.OnClickListener {

	final PaymentAdviserActivity activity;

	public AdviserPaymentMethod2Listener(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setPayMethod(2);
	}

}
