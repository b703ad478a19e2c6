/*
 * Switches the main activity to the community tab. It records tab 1, logs a "community" stat
 * event, creates the community fragment on first use, shows it and highlights tab 1.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.fragment.MainCommunityFragment;
import com.torlavia.client.utils.StatUtil;

public class CommunityTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	public CommunityTabClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.currentTab = 1;
		StatUtil.onEvent(activity, "community");
		// Later clicks reuse the fragment instance kept in the activity rather than building a new
		// one.
		if (MainActivity.getCommunityFragment(activity) == null) {
			MainActivity.setCommunityFragment(activity, new MainCommunityFragment());
		}
		activity.switchContent(MainActivity.getCommunityFragment(activity));
		activity.setTabBg(1);
	}
}
