/*
 * Keeps the banner dot indicators of the question fragment in step with its pager. Only page
 * selection is handled; both scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlavia.client.R;
import com.torlavia.client.fragment.MainQuestionFragment;

public class MainQuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainQuestionFragment fragment;
    public MainQuestionPageChangeListener(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset,
            int positionOffsetPixels) {
    }

    /**
     * The dot at the selected position is set on and every other dot off. With 3 dots and position
     * 1, dot 1 gets dot_on and dots 0 and 2 get dot_off. The position must be below the dot count,
     * or get throws.
     */
    @Override
    public void onPageSelected(int position) {
        ((View) MainQuestionFragment.getDotViews(fragment).get(position)).setBackgroundResource(R.drawable.dot_on);
        for (int i = 0; i < MainQuestionFragment.getDotViews(fragment).size(); i++) {
            if (i != position)
                ((View) MainQuestionFragment.getDotViews(fragment).get(i)).setBackgroundResource(R.drawable.dot_off);
        }
        // The fragment's page index is updated on every selection, whether the user swiped or the
        // pager was moved in code.
        MainQuestionFragment.setPageIndex(fragment, position);
    }
}
