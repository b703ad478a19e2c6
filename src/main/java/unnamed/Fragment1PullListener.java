package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainCommunityFragment1;

public class Fragment1PullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    final MainCommunityFragment1 fragment;
    
    public Fragment1PullListener(MainCommunityFragment1 f) {
        this.fragment = f;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getState().compareTo(PullToRefreshBase.State.MANUAL_REFRESHING) == 0) {
            return;
        }
        MainCommunityFragment1.setTopicOffset(fragment, 0L);
        MainCommunityFragment1.setPage(fragment, 1);
        MainCommunityFragment1.requestTopicsOf(fragment, true);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MainCommunityFragment1.nextPage(fragment);
        MainCommunityFragment1.requestTopicsOf(fragment, false);
    }
    
}
