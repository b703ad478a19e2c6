/*
 * Connects the pull-to-refresh list of MainCommunityFragment3 to its paged topic loading. A pull
 * down resets the paging state and reloads from the start with true. A pull up moves to the next
 * page and loads with false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainCommunityFragment3;

public class CommunityFragment3RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MainCommunityFragment3 fragment;
    
    public CommunityFragment3RefreshListener(MainCommunityFragment3 maincommunityfragment3)
    {
        super();
        this.fragment = maincommunityfragment3;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // The reset is skipped while the library reports MANUAL_REFRESHING, so a refresh started
        // from code does not cause a second reload. Every other state goes ahead.
        if(pulltorefreshbase.getState().compareTo(com.handmark.pulltorefresh.library.PullToRefreshBase.State.MANUAL_REFRESHING) != 0)
        {
            // Clearing lastId and setting page 1 before loading makes the request start from the
            // top rather than after the last item shown.
            MainCommunityFragment3.setLastId(fragment, 0L);
            MainCommunityFragment3.setPage(fragment, 1);
            MainCommunityFragment3.loadTopics(fragment, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // The page is advanced before the load, so the request asks for the following page.
        MainCommunityFragment3.nextPage(fragment);
        MainCommunityFragment3.loadTopics(fragment, false);
    }

}
