/*
 * Skip button of the guide: a click leaves the guide at once through GuideActivity.navigateToMain.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.GuideActivity;

public class GuideSkipClickListener implements View.OnClickListener {

	GuideActivity activity;

	public GuideSkipClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GuideActivity.navigateToMain(activity);
	}
}
