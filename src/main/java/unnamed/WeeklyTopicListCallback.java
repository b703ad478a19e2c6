/*
 * Handles the weekly topic list result for WeeklyTopicActivity. Ending the pull refresh is posted
 * to the list view for every outcome. A missing or aborted result shows the no-network view, with
 * a toast only when offline, and any other result goes to applyResult.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.WeeklyTopicActivity;
import com.torlavia.client.bean.WeeklyTopicListResult;

public class WeeklyTopicListCallback extends AjaxCallback<WeeklyTopicListResult> {

	final WeeklyTopicActivity activity;

	public WeeklyTopicListCallback(WeeklyTopicActivity weeklyTopicActivity) {
		this.activity = weeklyTopicActivity;
	}

	public void callback(String url, WeeklyTopicListResult object,
			AjaxStatus status) {

		handleResult(url, object, status);
	}

	public void handleResult(String url, WeeklyTopicListResult object,
			AjaxStatus status) {

		// onRefreshComplete is posted through the view's message queue rather than called at once,
		// so it runs on the UI thread after the current message.
		WeeklyTopicActivity.getListView(activity).post(new WeeklyTopicRefreshCompleteRunnable(this));
		if (this == null || this.getAbort() || object == null) {
			WeeklyTopicActivity.getNetNotView(activity).show();

			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}

		WeeklyTopicActivity.applyResult(activity, object);

	}
}
