package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainCommunityFragment2;

public class Fragment2PullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    final MainCommunityFragment2 fragment;
    
    public Fragment2PullListener(MainCommunityFragment2 f) {
        this.fragment = f;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getState().compareTo(PullToRefreshBase.State.MANUAL_REFRESHING) == 0) {
            return;
        }
        MainCommunityFragment2.setTopicOffset(fragment, 0L);
        MainCommunityFragment2.setPage(fragment, 1);
        MainCommunityFragment2.requestTopicsOf(fragment, true);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        MainCommunityFragment2.nextPage(fragment);
        MainCommunityFragment2.requestTopicsOf(fragment, false);
    }
    
}
