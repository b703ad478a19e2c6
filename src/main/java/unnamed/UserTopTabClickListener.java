/*
 * Click listener bound to one tab index, fixed at construction. Each click passes that index to
 * UserTopActivity.selectTab.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserTopActivity;

public class UserTopTabClickListener implements View.OnClickListener {

	final UserTopActivity activity;
	final int tabIndex;

	public UserTopTabClickListener(UserTopActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		UserTopActivity.selectTab(activity, tabIndex);
	}
}
