/*
 * Click handler for the account screen that opens a fixed billing terms page through
 * SchemaUtil.open, using the held activity as the context.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.my.MyAccountActivity;
import com.torlavia.client.utils.SchemaUtil;

public class MyAccountBillingListener implements OnClickListener {
	
	final MyAccountActivity activity;

	public MyAccountBillingListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SchemaUtil.open(activity, "http://m.legalapp.example/term/billing.html");
	}

}
