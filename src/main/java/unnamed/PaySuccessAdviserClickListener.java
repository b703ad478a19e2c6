/*
 * On the adviser payment-success screen, a click opens MyAdviserActivity with the new-task flag
 * and then finishes the success screen, so back does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PaySuccessAdviserActivity;
import com.torlavia.client.activity.my.MyAdviserActivity;

public class PaySuccessAdviserClickListener implements OnClickListener {

	PaySuccessAdviserActivity activity;

	public PaySuccessAdviserClickListener(PaySuccessAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(activity, MyAdviserActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);

		activity.finish();
	}
}
