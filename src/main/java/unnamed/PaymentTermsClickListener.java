/*
 * A click opens the fixed user-terms web page through SchemaUtil.open; the payment screen itself
 * is not finished.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.utils.SchemaUtil;

public class PaymentTermsClickListener implements OnClickListener {

	PaymentActivity activity;

	public PaymentTermsClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		SchemaUtil.open(activity, "http://m.service.example/term/user.html");
	}
}
