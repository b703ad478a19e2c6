/*
 * Handles the back button. In push mode with no MainActivity present, it starts InitActivity with
 * isPush set to true and then finishes. In every other case it finishes with the bottom slide
 * animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.activity.InitActivity;
import com.torlavia.client.activity.MainActivity;

public class BackClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;

	public BackClickListener(final AdviserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (AdviserDetailActivity.isPushMode(activity)) {
			// With no MainActivity present, plain finishing would leave nothing underneath, so
			// InitActivity is started first.
			if (MainActivity.getMainActivity() != null) {
				activity.finish();
				activity.overridePendingTransition(R.anim.bottom_in,
						R.anim.bottom_out);
			} else {
				Intent intent = new Intent(activity, InitActivity.class);
				intent.putExtra("isPush", true);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			activity.finish();
			activity.overridePendingTransition(R.anim.bottom_in,
					R.anim.bottom_out);
		}
	}
}
