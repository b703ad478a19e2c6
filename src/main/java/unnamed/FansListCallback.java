/*
 * Handles the fans-list reply for MyFansActivity. It first queues a refresh-complete task, then
 * shows the network-error view on failure or passes a status-0 result to applyUsers.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyFansActivity;
import com.torlavia.client.bean.UserListResult;

public class FansListCallback extends AjaxCallback<UserListResult> {

	final MyFansActivity activity;

	public FansListCallback(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserListResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, UserListResult result, AjaxStatus status) {
		// Posted before any branch, so the pull indicator stops on success and on every failure
		// path.
		MyFansActivity.getListView(activity).post(new FansRefreshRunnable(this));
		// An aborted call or a null body shows the error view. The no-network toast appears only
		// when the device is offline.
		if (this == null || getAbort() || result == null) {
			MyFansActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			// A nonzero status toasts the server's msg, shows the error view and binds nothing.
			if (result.status != 0) {
				MyFansActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
				return;
			} else {
				MyFansActivity.applyUsers(activity, result);
			}
		}
	}
}
