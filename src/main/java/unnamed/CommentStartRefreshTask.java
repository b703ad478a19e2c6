/*
 * Runnable that, when run, puts MyCommentActivity's pull-to-refresh list into its refreshing
 * state, showing the list's loading indicator.
 */
package unnamed;

import com.torlavia.client.activity.my.MyCommentActivity;

public class CommentStartRefreshTask implements Runnable {
    final MyCommentActivity activity;

    public CommentStartRefreshTask(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyCommentActivity.getListView(activity).setRefreshing();
    }
}
