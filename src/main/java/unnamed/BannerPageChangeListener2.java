package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlavia.client.fragment.MainCommunityFragment0;

/**
 * 自动滚动的Banner
 */
public class BannerPageChangeListener2 implements ViewPager.OnPageChangeListener {
    
    final MainCommunityFragment0 fragment;
    
    public BannerPageChangeListener2(MainCommunityFragment0 f){
        fragment = f;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 选中页的指示点高亮，其余恢复默认
        ((View) MainCommunityFragment0.getBannerDots(fragment).get(position))
        .setBackgroundResource(2130838064);
        for (int i = 0; i < MainCommunityFragment0.getBannerDots(fragment).size(); i++) {
            if (i != position) {
                ((View) MainCommunityFragment0.getBannerDots(fragment).get(i))
                        .setBackgroundResource(2130838062);
            }
        }
        MainCommunityFragment0.setBannerPosition(fragment, position);
    }
    
    
}
