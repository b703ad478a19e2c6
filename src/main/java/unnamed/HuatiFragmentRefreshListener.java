/*
 * Wires MainCommunityFragmentHuati's pull-to-refresh list to its topic loading. A pull down clears
 * lastId, returns to page 1 and loads with true. A pull up steps to the next page and loads with
 * false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.fragment.MainCommunityFragmentHuati;

public class HuatiFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MainCommunityFragmentHuati fragment;
    
    public HuatiFragmentRefreshListener(MainCommunityFragmentHuati maincommunityfragment1huati)
    {
        super();
        this.fragment = maincommunityfragment1huati;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // A pull down is ignored while the state is MANUAL_REFRESHING, so a refresh begun in code
        // does not set off a second reload.
        if(pulltorefreshbase.getState().compareTo(com.handmark.pulltorefresh.library.PullToRefreshBase.State.MANUAL_REFRESHING) != 0)
        {
            // Resetting lastId to 0 and the page to 1 before loading makes the request start again
            // from the first topic.
            MainCommunityFragmentHuati.setLastId(fragment, 0L);
            MainCommunityFragmentHuati.setPage(fragment, 1);
            MainCommunityFragmentHuati.loadTopics(fragment, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // nextPage must come before loadTopics so that the request fetches the page after the one
        // already shown.
        MainCommunityFragmentHuati.nextPage(fragment);
        MainCommunityFragmentHuati.loadTopics(fragment, false);
    }
}
