/*
 * Switches the main activity to the "me" tab for logged-in users. It creates the fragment on first
 * use, shows it and highlights tab 3.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.fragment.MainMeFragment;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class MeTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	public MeTabClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, "me");
		// A null or empty user id sends the user to the login screen instead, leaving currentTab
		// and the shown fragment unchanged. The "me" stat event has already been logged at that
		// point.
		if (GlobalConstants.userid == null || "".equals(GlobalConstants.userid)) {
			SchemaUtil.redirect(activity, V2UserLoginActivity.class);
			return;
		}

		activity.currentTab = 3;
		if (MainActivity.getMeFragment(activity) == null) MainActivity.setMeFragment(activity, new MainMeFragment());
		activity.switchContent(MainActivity.getMeFragment(activity));
		activity.setTabBg(3);
	}
}
