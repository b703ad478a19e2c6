/*
 * On the payment-success screen, a click opens ConsultDetailActivity for the paid question,
 * passing its _id under questionid, then finishes the success screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.PaySuccessActivity;

public class PaySuccessDetailClickListener implements OnClickListener {

	PaySuccessActivity activity;

	public PaySuccessDetailClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		Intent i = new Intent(activity, ConsultDetailActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Reading _id requires the activity's question to be non-null at the time of the click.
		i.putExtra("questionid", PaySuccessActivity.getQuestion(activity)._id);
		activity.startActivity(i);

		activity.finish();
	}
}
