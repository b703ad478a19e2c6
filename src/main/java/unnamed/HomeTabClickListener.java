/*
 * Switches the main activity to the home tab. It logs an "index" stat event, sets tab 0, creates
 * the home fragment on first use and shows it. It then highlights tab 0 and posts a
 * HideListViewRefreshEvent on the default EventBus.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.event.HideListViewRefreshEvent;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.StatUtil;

import de.greenrobot.event.EventBus;

public class HomeTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	public HomeTabClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		StatUtil.onEvent(activity, "index");
		activity.currentTab = 0;
		if (MainActivity.getHomeFragment(activity) == null) {
			MainActivity.setHomeFragment(activity, new MainHomeFragment());
		}
		activity.switchContent(MainActivity.getHomeFragment(activity));
		// The home fragment re-initialises through initapp only when currentIndex is not 0.
		if (activity.currentIndex != 0) {
			MainActivity.getHomeFragment(activity).initapp();
		}

		activity.setTabBg(0);
		EventBus.getDefault().post(new HideListViewRefreshEvent());
	}
}
