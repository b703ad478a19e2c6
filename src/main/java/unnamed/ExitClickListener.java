/*
 * Exit button handler for the entrust detail screen. If the screen came from a push and no
 * MainActivity exists, it starts InitActivity with an isPush extra of true and finishes without
 * the slide animation. Otherwise it finishes with a slide-right transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.InitActivity;
import com.torlavia.client.activity.MainActivity;

public class ExitClickListener implements View.OnClickListener {

	final EntrustDetailActivity activity;

	public ExitClickListener(EntrustDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (EntrustDetailActivity.isPush(activity)) {
			if (MainActivity.getMainActivity() != null) {
				activity.finish();
				// overridePendingTransition must come right after finish for the slide to apply to
				// this exit.
				activity.overridePendingTransition(
						R.anim.push_right_in,
						R.anim.push_right_out);
			} else {
				Intent intent = new Intent(activity,
						InitActivity.class);
				intent.putExtra("isPush", true);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			activity.finish();
			activity.overridePendingTransition(
					R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}
}
