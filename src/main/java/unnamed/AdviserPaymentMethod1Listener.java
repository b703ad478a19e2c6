/*
 * Click listener that calls setPayMethod(1) on the held PaymentAdviserActivity, the same effect as
 * AdviserPaymentMethod1AltListener.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentAdviserActivity;

public class AdviserPaymentMethod1Listener implements View.OnClickListener {

	final PaymentAdviserActivity activity;

	public AdviserPaymentMethod1Listener(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setPayMethod(1);
	}

}
