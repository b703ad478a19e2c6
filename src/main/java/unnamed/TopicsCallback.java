/*
 * Applies a topic-list response to MainCommunityFragment0. It first ends the pull-to-refresh
 * animation and hides the loading view. On status 0 it either replaces the list (refresh) or
 * appends to it, updates the adapter and moves the paging cursor. On failure it reacts only when
 * the network is down.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.TopicsResult;
import com.torlavia.client.fragment.MainCommunityFragment0;

public class TopicsCallback extends AjaxCallback{
	final MainCommunityFragment0 fragment;
	final boolean refresh;
	
	public TopicsCallback(MainCommunityFragment0 fragment, boolean refresh) {
		super();
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		onTopicsResult(url, (TopicsResult)object, status);
	}
	
	public void onTopicsResult(String url, TopicsResult result, AjaxStatus status){
		// This runs before the status check, so the spinner stops whether or not the request
		// succeeded.
		MainCommunityFragment0.getTopicListView(fragment).onRefreshComplete();
		MainCommunityFragment0.getLoadingDialog(fragment).setVisibility(View.GONE);
		if(this != null && !getAbort() && result != null && result.status == 0){
			MainCommunityFragment0.getTopicListView(fragment).setVisibility(View.VISIBLE);
			// An empty topic list changes nothing, the cursor included, so the next page request
			// reuses the old cursor.
			if (result.topics.size() > 0) {
				if (refresh) {
					// Calling removeAll with the list itself empties it before the new topics are
					// added.
					MainCommunityFragment0.getTopics(fragment).removeAll(MainCommunityFragment0.getTopics(fragment));
					MainCommunityFragment0.getTopics(fragment).addAll(result.topics);
					MainCommunityFragment0.getTopicAdapter(fragment).addItems(result.topics, true);
					// Pinned top items are rendered only on a refresh, and only when the response
					// carries at least one of them.
					if((result != null)&&(result.top != null)&&(result.top.size() > 0)){
						MainCommunityFragment0.renderTopics(fragment, result.top, result);
					}				
				} else {
					MainCommunityFragment0.getTopics(fragment).addAll(result.topics);
					MainCommunityFragment0.getTopicAdapter(fragment).addItems(result.topics);
				}
				// The cursor becomes the updated value of the last topic received; if the last of
				// three topics has updated 300, the cursor becomes 300.
				MainCommunityFragment0.setCursor(fragment, result.topics.get(result.topics.size() - 1).updated);
			}
			
			// The no-network view is also shown as the empty state when nothing has been loaded at
			// all.
			if (MainCommunityFragment0.getTopics(fragment).size() == 0) {
				MainCommunityFragment0.getNetNotView(fragment).setVisibility(View.VISIBLE);
			}
			
		}else{
			// A failure while the network is available shows nothing; only an offline failure
			// shows a toast and, when the list is empty, the no-network view.
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
				if (MainCommunityFragment0.getTopics(fragment).size() == 0) {
					MainCommunityFragment0.getNetNotView(fragment).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
