/*
 * Moves the banner pager to the next page, wrapping with a modulo over the indicator count; with
 * one banner or none it does nothing.
 */
package unnamed;

import com.torlavia.client.activity.ConsultListActivity;

class BannerScrollTask implements Runnable {
	final BannerAutoScrollTask task;

	BannerScrollTask(BannerAutoScrollTask bannerAutoScrollTask) {
		task = bannerAutoScrollTask;
	}

	@Override
	public void run() {
		int size = ConsultListActivity.getIndicatorViews(task.activity).size();
		if (size > 1) {
			// If nextBannerIndex returns 3 while there are 3 indicators, the pager goes to page 0.
			ConsultListActivity.getViewPager(task.activity).setCurrentItem(
					ConsultListActivity.nextBannerIndex(task.activity) % size);
		}
	}
}
