/*
 * Runnable posted by CommentResultCallback that ends the refreshing state of MyCommentActivity's
 * list. It reaches the activity through the callback's activity field.
 */
package unnamed;

import com.torlavia.client.activity.my.MyCommentActivity;

class CommentStopRefreshTask implements Runnable {
    final CommentResultCallback callback;

    CommentStopRefreshTask(CommentResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Stop the pull to refresh.
     */
    @Override
    public void run() {
        MyCommentActivity.getListView(callback.activity).onRefreshComplete();
    }
}
