/*
 * Keeps the banner indicator dots in step with the ViewPager: on page selection the matching dot
 * gets the selected drawable and every other dot the unselected one; scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.torlavia.client.R;
import com.torlavia.client.fragment.MainHomeFragment;

public class BannerPageListener implements ViewPager.OnPageChangeListener {
    final MainHomeFragment fragment;

    public BannerPageListener(MainHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // The pager position is wrapped by the banner count, e.g. position 7 with 3 banners
        // selects dot 1; an empty banner list throws ArithmeticException here.
        int index = pos % MainHomeFragment.getBannerList(fragment).size();
        MainHomeFragment.getBannerViews(fragment).get(index)
                .setBackgroundResource(R.drawable.celaam_ai_dian_b);
        for (int i = 0; i < MainHomeFragment.getBannerViews(fragment).size(); i++) {
            if (i != index) {
                MainHomeFragment.getBannerViews(fragment).get(i)
                        .setBackgroundResource(R.drawable.celaam_ai_dian_a);
            }
        }
    }
}
