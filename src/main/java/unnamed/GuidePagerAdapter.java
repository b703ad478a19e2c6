/*
 * Supplies the guide pager with a fixed list of GuideFragment pages built once in the constructor.
 * getItem and getCount both read that list, so the pager has exactly three pages, at positions 0
 * to 2.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torlavia.client.activity.GuideActivity;
import com.torlavia.client.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {

	GuideActivity activity;
	List<Fragment> fragments;
	
	public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
		super(fm);
		
		this.fragments = new ArrayList<Fragment>();
		this.activity = activity;
		// guide page layouts
		this.fragments.add(GuideFragment.getInstance(2130903183));
		this.fragments.add(GuideFragment.getInstance(2130903184));
		this.fragments.add(GuideFragment.getInstance(2130903186));
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 2 would throw from List.get; the pager only asks for positions
		// below getCount.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
