/*
 * Handles the reply to a topics request from MyCommentActivity. Each reply first posts a
 * CommentStopRefreshTask to the list, so the pull-to-refresh indicator ends whatever the outcome.
 * An aborted request or a null body shows the no-network view. A toast is added to that view only
 * when the device has no network. A non-zero status shows that view and the server's message.
 * Status 0 hands the result to applyTopics.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyCommentActivity;
import com.torlavia.client.bean.TopicsResult;

public class CommentResultCallback extends AjaxCallback<TopicsResult> {
    final MyCommentActivity activity;

    public CommentResultCallback(MyCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void callback(String url, TopicsResult json, AjaxStatus status) {
        handleResult(url, json, status);
    }

    public void handleResult(String url, TopicsResult json, AjaxStatus status) {
        /**
         * stop the pull to refresh action.
         */
        MyCommentActivity.getListView(activity).post(new CommentStopRefreshTask(this));
        if (this == null || getAbort() || json == null) {
            MyCommentActivity.getNetNotView(activity).show();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (json.status != 0) {
            MyCommentActivity.getNetNotView(activity).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            return;
        } else {
            MyCommentActivity.applyTopics(activity, json);
        }
    }
}
