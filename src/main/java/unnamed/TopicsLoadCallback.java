/*
 * Applies a page of community topics to the CommunityActivity list. It always ends the
 * pull-to-refresh animation and hides the loading view first. On failure it reacts only when
 * offline. On success a refresh replaces the held topics and adapter contents and may show top
 * ads, while a load-more appends to them.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.CommunityActivity;
import com.torlavia.client.bean.TopicsResult;

public class TopicsLoadCallback extends AjaxCallback {
    final CommunityActivity activity;
    final boolean isRefresh;

    public TopicsLoadCallback(CommunityActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void callback(String url, Object result, AjaxStatus status) {
        handleResult(url, (TopicsResult) result, status);
    }

    public void handleResult(String url, TopicsResult result, AjaxStatus status) {
        // Runs before the result check so the refresh indicator stops even when the call fails.
        CommunityActivity.getListView(activity).onRefreshComplete();
        CommunityActivity.getLoadingDialog(activity).setVisibility(View.GONE);
        // Failure covers an aborted call, a null result or any non-zero status.
        if (TopicsLoadCallback.this == null || getAbort() || result == null || result.status != 0) {
            //no network
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
                // The no-network view appears only when no topics are held, so an offline
                // load-more keeps the existing list visible.
                if (CommunityActivity.getTopics(activity).size() == 0)
                    CommunityActivity.getNetNotView(activity).setVisibility(View.VISIBLE);
            }
        } else {
            CommunityActivity.getListView(activity).setVisibility(View.VISIBLE);
            // An empty page changes nothing, so a refresh that returns no topics keeps the old
            // list.
            if (result.topics.size() > 0) {
                if (isRefresh) {
                    // Passing the list to its own removeAll empties it before the new page is
                    // added.
                    CommunityActivity.getTopics(activity).removeAll(CommunityActivity.getTopics(activity));
                    CommunityActivity.getTopics(activity).addAll(result.topics);
                    CommunityActivity.getAdapter(activity).addItems(result.topics, true);
                    // Top ads are shown only on refresh and only when the reply has at least one.
                    if (result.top != null && result.top.size() > 0)
                        CommunityActivity.showTopAds(activity, result.top);
                } else {
                    //refresh false
                    CommunityActivity.getTopics(activity).addAll(result.topics);
                    CommunityActivity.getAdapter(activity).addItems(result.topics);

                }
            }
            // Checked for every successful reply, so an empty first page shows the no-network
            // view.
            if (CommunityActivity.getTopics(activity).size() == 0)
                CommunityActivity.getNetNotView(activity).setVisibility(View.VISIBLE);
        }
    }
}
