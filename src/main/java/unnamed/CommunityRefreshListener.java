/*
 * Drives paging of the community topic list from pull-to-refresh gestures. Pulling down resets the
 * page to 1 and reloads with refresh true. Pulling up advances the page and loads with refresh
 * false, so the result is appended.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.CommunityActivity;

public class CommunityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommunityActivity activity;

    public CommunityRefreshListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refresh) {
        // 下拉刷新
        if (!refresh.getState().equals(PullToRefreshBase.State.MANUAL_REFRESHING)) {
            // Runs only when the list is not already in the MANUAL_REFRESHING state.
            CommunityActivity.setPage(activity, 1);
            CommunityActivity.loadTopics(activity, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refresh) {
        // 上拉加载更多
        CommunityActivity.incrementPage(activity);
        CommunityActivity.loadTopics(activity, false);
    }
}
