package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavia.client.activity.my.MyCommentActivity;

/**
 * Both directions share reloadTopics. Pull down resets to page 1, and pull up advances the page.
 */
public class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyCommentActivity activity;

    public CommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped down, reset the page
         * to 1 and fetch the result.
         */
        MyCommentActivity.setPage(activity, 1);
        // Called after the page reset, so the reload follows the new page value.
        MyCommentActivity.reloadTopics(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        /**
         * when the pull to refresh view is swiped up, move to the next
         * page and fetch it.
         */
        MyCommentActivity.nextPage(activity);
        // Called only after nextPage has moved the page.
        MyCommentActivity.reloadTopics(activity);
    }
}
