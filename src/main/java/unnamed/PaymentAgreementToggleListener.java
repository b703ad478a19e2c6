/*
 * Click listener that toggles the activity's agreement flag between 0 and 1. It also updates the
 * agreement_img icon, so the picture stays in step with the flag.
 */
package unnamed;

import android.view.View;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.activity.PaymentActivity;

public class PaymentAgreementToggleListener implements View.OnClickListener {

	final PaymentActivity activity;

	public PaymentAgreementToggleListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int isagreement = PaymentActivity.getAgreementAccepted(activity);
		AQuery mQuery = PaymentActivity.getQuery(activity);
		// Only 0 counts as not accepted. For example, 0 becomes 1 with cb_selected shown, and 1 or
		// any other value becomes 0.
		if (isagreement == 0) {
			mQuery.id(R.id.agreement_img).getImageView()
					.setImageResource(R.drawable.cb_selected);
			PaymentActivity.setAgreementAccepted(activity, 1);
		} else {
			mQuery.id(R.id.agreement_img).getImageView()
					.setImageResource(R.drawable.btn_check_off_on_ios7);
			PaymentActivity.setAgreementAccepted(activity, 0);
		}
	}

}
