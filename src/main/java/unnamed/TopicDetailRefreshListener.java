/*
 * Pull-to-refresh handler for the topic detail list. Pulling down resets to page 1 and loads with
 * the first flag true, while pulling up advances the page and loads with that flag false.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.torlavia.client.activity.TopicDetailActivity;

public class TopicDetailRefreshListener implements OnRefreshListener2<ListView> {
    final TopicDetailActivity activity;

    public TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh in the MANUAL_REFRESHING state, which the library uses when refreshing is set
        // from code, is skipped and neither resets the page nor loads.
        if (refreshView.getState().compareTo(State.MANUAL_REFRESHING) != 0) {
            TopicDetailActivity.setPage(activity, 1);
            TopicDetailActivity.loadTopicData(activity, true, false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before loadTopicData is called; for example, from page 2 a pull up
        // sets page 3 and then loads.
        TopicDetailActivity.incrementPage(activity);
        TopicDetailActivity.loadTopicData(activity, false, false);
    }
}
