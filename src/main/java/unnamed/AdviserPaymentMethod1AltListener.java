/*
 * Click listener that calls setPayMethod(1) on the held PaymentAdviserActivity, the same effect as
 * AdviserPaymentMethod1Listener.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentAdviserActivity;

public class AdviserPaymentMethod1AltListener implements View.OnClickListener {

	final PaymentAdviserActivity activity;

	public AdviserPaymentMethod1AltListener(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setPayMethod(1);
	}

}
