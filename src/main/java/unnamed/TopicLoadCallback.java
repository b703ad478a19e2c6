/*
 * Handles the reply to a topic request, either a full refresh or the next page of replies, as
 * chosen by isRefresh at construction. Both paths first end the pull-to-refresh and hide the
 * loading view, then show the error view on failure. A refresh replaces the current topic in the
 * activity, the adapter and the header; a page load appends replies. The chat bar is shown only
 * after a successful result.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.TopicResult;

public class TopicLoadCallback extends AjaxCallback {
    public TopicLoadCallback(TopicDetailActivity topicDetailActivity, boolean isRefresh) {
        super();
        activity = topicDetailActivity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        TopicResult result = (TopicResult) object;
        onTopicLoaded(url, result, status);
    }

    public void onTopicLoaded(String url, TopicResult result, AjaxStatus status) {
        // These run before any check, so the refresh spinner and the loading view clear on every
        // outcome.
        TopicDetailActivity.getRefreshListView(activity).onRefreshComplete();
        TopicDetailActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (this == null || getAbort() || result == null) {
            TopicDetailActivity.getErrorView(activity).show();
            // The no-network toast is added only when the device is offline; other failures just
            // show the error view.
            if (!SystemInfoUtil.isNetworkAvailable())
                CommonUtil.toast(Toast.LENGTH_SHORT, "\u65e0\u7f51\u7edc\u8fde\u63a5");
            return;
        }
        // A refresh result without a topic, or any result with neither a topic nor replies, is
        // treated as a failure, and the server's msg is shown.
        if (result.topic == null && (isRefresh || result.reply == null)) {
            TopicDetailActivity.getErrorView(activity).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
            return;
        }
        // The whole result is stored on the activity for both kinds of load.
        TopicDetailActivity.setTopicResult(activity, result);
        if (isRefresh) {
            TopicDetailActivity.setCurrentTopic(activity, result.topic);
            TopicDetailActivity.getReplyAdapter(activity).setTopic(TopicDetailActivity.getCurrentTopic(activity));
            TopicDetailActivity.getTopicHeader(activity).setTopic(TopicDetailActivity.getCurrentTopic(activity));
            TopicDetailActivity.refreshTopicHeader(activity);
            // The list is replaced only when the refreshed topic carries replies; a refresh with
            // none keeps the rows already shown.
            if (result.topic.reply != null && result.topic.reply.size() > 0) {
                TopicDetailActivity.getReplyAdapter(activity).clear();
                TopicDetailActivity.getReplyAdapter(activity).addAll(result.topic.reply);
            }
        } else {
            // Fewer replies than the page size marks the last page. With a page size of 20, a page
            // of 12 shows the toast and still appends the 12; a null list shows the toast and
            // appends nothing.
            if (result.reply == null || result.reply.size() < TopicDetailActivity.getPageSize(activity))
                CommonUtil.toast(Toast.LENGTH_SHORT, "\u5DF2\u52A0\u8F7D\u5168\u90E8\u6570\u636E");
            if (result.reply != null && result.reply.size() > 0)
                TopicDetailActivity.getReplyAdapter(activity).addAll(result.reply);
        }
        activity.chattingBarShow();
    }

    final boolean isRefresh;
    final TopicDetailActivity activity;
}
