/*
 * Handles the follow-list reply for MyFollowActivity. It first queues a refresh-complete task,
 * then shows the network-error view on failure or passes a status-0 result to applyUsers.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyFollowActivity;
import com.torlavia.client.bean.UserListResult;

public class FollowListCallback extends AjaxCallback<UserListResult> {

	final MyFollowActivity activity;

	public FollowListCallback(MyFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserListResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, UserListResult result, AjaxStatus status) {
		// Queued before branching, so the pull indicator stops whether the request succeeds or
		// fails.
		MyFollowActivity.getListView(activity).post(new FollowRefreshCompleteRunnable(this));
		// An aborted call or a null body shows the error view. The no-network toast appears only
		// when the device is offline.
		if (this == null || getAbort() || result == null) {
			MyFollowActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			// A nonzero status toasts the server's msg and leaves the list unchanged.
			if (result.status != 0) {
				MyFollowActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
				return;
			} else {
				MyFollowActivity.applyUsers(activity, result);
			}
		}
	}
}
