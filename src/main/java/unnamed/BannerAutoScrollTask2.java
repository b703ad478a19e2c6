package unnamed;

import com.torlavia.client.fragment.MainCommunityFragment0;

/**
 * 自动滚动Banner
 */
class BannerAutoScrollTask2 implements Runnable {
    
    final CommunityPostRunnable holder;
    
    BannerAutoScrollTask2(CommunityPostRunnable holder) {
        super();
        this.holder = holder;
    }
    
    @Override
    public void run() {
        int size = MainCommunityFragment0.getBannerDots(holder.fragment).size();
        if (size > 1) {
            MainCommunityFragment0.getBannerPager(holder.fragment).setCurrentItem(MainCommunityFragment0.nextBannerPosition(holder.fragment) % size);
        }
    }
    
}
