/*
 * Click listener that calls setPayMethod(3) on the held PaymentAdviserActivity, with the same
 * effect as AdviserPaymentMethod3Listener.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.PaymentAdviserActivity;

public class AdviserPaymentMethod3AltListener implements View.OnClickListener {

	final PaymentAdviserActivity activity;

	public AdviserPaymentMethod3AltListener(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setPayMethod(3);
	}

}
