/*
 * Handles a user-list response for UserTop3Activity. It first posts a UserTop3RefreshCompleteTask
 * to the list view, so the refresh state ends later on the UI thread whatever the outcome. A
 * non-aborted, non-null result is shown. Otherwise the no-network view is shown, and a toast
 * appears only when no network is available.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.UserTop3Activity;
import com.torlavia.client.bean.UserListResult;

public class UserTop3ListCallback extends AjaxCallback {

	final UserTop3Activity activity;

	public UserTop3ListCallback(UserTop3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleResult(url, (UserListResult) json, status);
	}

	public void handleResult(String url, UserListResult result, AjaxStatus status) {
		UserTop3Activity.getListView(activity).post(new UserTop3RefreshCompleteTask(this));
		if (this != null && !this.getAbort() && result != null) {
			UserTop3Activity.showUsers(activity, result);
		} else {
			UserTop3Activity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
