/*
 * Reacts only to a settled page change: onPageSelected copies the new position into PhotoActivity
 * through setCurrentIndex. Scroll progress and scroll state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.torlavia.photos.PhotoActivity;

/**
 * Keeps PhotoActivity's current index on the page shown.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	public PageChangeListener(PhotoActivity photoActivity) {
		super();
		activity = photoActivity;
	}

	@Override
	public void onPageSelected(int position) {
		PhotoActivity.setCurrentIndex(activity, position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
