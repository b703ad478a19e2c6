/*
 * Links MainCommunityFragment4's pull-to-refresh list to its paged topic loading. Pulling down
 * resets lastId and page and loads with true. Pulling up advances the page and loads with false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainCommunityFragment4;

public class CommunityFragment4RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MainCommunityFragment4 fragment;
    
    public CommunityFragment4RefreshListener(MainCommunityFragment4 maincommunityfragment4)
    {
        super();
        this.fragment = maincommunityfragment4;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Nothing happens while the state is MANUAL_REFRESHING, which keeps a refresh started from
        // code from triggering another reload.
        if(pulltorefreshbase.getState().compareTo(com.handmark.pulltorefresh.library.PullToRefreshBase.State.MANUAL_REFRESHING) != 0)
        {
            // Zeroing lastId and going back to page 1 before the load makes the request begin at
            // the top of the list.
            MainCommunityFragment4.setLastId(fragment, 0L);
            MainCommunityFragment4.setPage(fragment, 1);
            MainCommunityFragment4.loadTopics(fragment, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // nextPage runs before loadTopics, so the load targets the next page rather than repeating
        // the current one.
        MainCommunityFragment4.nextPage(fragment);
        MainCommunityFragment4.loadTopics(fragment, false);
    }

}
