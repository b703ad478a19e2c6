/*
 * Home button of the payment-success screen: it opens the main index through
 * SchemaUtil.goMainIndex, then finishes the success screen so it leaves the back stack.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PaySuccessActivity;
import com.torlavia.client.utils.SchemaUtil;

public class PaySuccessHomeClickListener implements OnClickListener {

	PaySuccessActivity activity;

	public PaySuccessHomeClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		SchemaUtil.goMainIndex(activity);

		activity.finish();
	}
}
