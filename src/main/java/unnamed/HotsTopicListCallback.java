/*
 * Handles a reply for the hot-topics list. It first schedules the end of the pull-to-refresh on
 * the list view. On a missing or aborted result it shows the no-network view, adding a toast when
 * no network is present. Otherwise it passes the result to HotsTopicAnswerActivity.applyResult.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.HotsTopicAnswerActivity;
import com.torlavia.client.bean.HotTopicListResult;

public class HotsTopicListCallback extends AjaxCallback<HotTopicListResult> {
	HotsTopicAnswerActivity activity;

	public HotsTopicListCallback(HotsTopicAnswerActivity hotsTopicAnswerActivity) {
		this.activity = hotsTopicAnswerActivity;
	}

	@Override
	public void callback(String url, HotTopicListResult object, AjaxStatus status) {
		handleTopicListResult(url, object, status);
	}
	
	public void handleTopicListResult(String url, HotTopicListResult result, AjaxStatus status) {
		// Posting to the list view runs onRefreshComplete on its message queue, so the refresh
		// indicator stops after both success and failure.
		HotsTopicAnswerActivity.getListView(activity).post(new HotsTopicRefreshDoneRunnable(this));
		
		if (this == null || getAbort() || result == null) {
			HotsTopicAnswerActivity.getNetNotView(activity).show();
			
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			
			return;
		}
		
		HotsTopicAnswerActivity.applyResult(activity, result);
	}
}
