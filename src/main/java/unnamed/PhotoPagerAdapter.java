/*
 * Pager adapter over a list of ready-made views. Each page adds its view to the container and
 * removes it when destroyed, and the view itself serves as the page key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torlavia.photos.PhotoActivity;

import java.util.ArrayList;

/**
 * One page per view; a null list shows no pages.
 */
public class PhotoPagerAdapter extends PagerAdapter {
	final PhotoActivity activity;
	private ArrayList<View> views;

	public PhotoPagerAdapter(PhotoActivity photoActivity, ArrayList<View> views) {
		super();
		activity = photoActivity;
		this.views = views;
	}

	/**
	 * After setViews, calling notifyDataSetChanged makes the pager rebuild every page, since
	 * getItemPosition always returns POSITION_NONE.
	 */
	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Only positions below getCount reach here, so a null list is never read.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own view, so identity comparison is enough.
		return view == object;
	}

	// After a delete every page is rebuilt, so no removed view stays on screen.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
