/*
 * Watches the guide pager. Selecting positions 0 to 3 sets the pager's current item to that same
 * position, and any other position leaves the guide through GuideActivity.navigateToMain.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.torlavia.client.activity.GuideActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	GuideActivity activity;
	
	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// Example: selecting position 2 calls setCurrentItem(2), while selecting position 4 goes
		// to the main screen.
		switch (position) {
		case 0:
			GuideActivity.getViewPager(activity).setCurrentItem(0);
			break;
		case 1:
			GuideActivity.getViewPager(activity).setCurrentItem(1);
			break;
		case 2:
			GuideActivity.getViewPager(activity).setCurrentItem(2);
			break;
		case 3:
			GuideActivity.getViewPager(activity).setCurrentItem(3);
			break;
		default:
			GuideActivity.navigateToMain(activity);
			break;
		}
	}
}
