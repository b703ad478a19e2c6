/*
 * Keeps the banner's dot indicators and the activity's stored index in step with the pager. On
 * each page selection the selected dot gets the selected drawable, every other dot gets the normal
 * one, and the position is saved on the activity.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.activity.ConsultListActivity;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final ConsultListActivity activity;

	public BannerPageChangeListener(ConsultListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll-state and offset events are ignored; only a completed selection changes the
	 * indicators.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		((View) ConsultListActivity.getIndicatorViews(activity).get(position))
				.setBackgroundResource(R.drawable.point_selected);
		// The selected dot is set first and this loop resets all the others, so exactly one dot
		// shows as selected.
		for (int i = 0; i < ConsultListActivity.getIndicatorViews(activity).size(); i++) {
			if (i != position) {
				((View) ConsultListActivity.getIndicatorViews(activity).get(i))
						.setBackgroundResource(R.drawable.point_normal);
			}
		}
		ConsultListActivity.setBannerIndex(activity, position);
	}
}
