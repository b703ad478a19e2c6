/*
 * Handles adviser results for the adviser selection screen. After the refresh and loading
 * indicators stop, a failed, aborted or error-status result ends with no change except a toast
 * when offline. A good result refreshes the banner only when reset is true and then always goes to
 * showData.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAdviserSelActivity;
import com.torlavia.client.bean.AdvisersResult;

public class MyAdviserSelCallback extends AjaxCallback<AdvisersResult> {

	final MyAdviserSelActivity activity;
	final boolean reset;

	public MyAdviserSelCallback(MyAdviserSelActivity activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	public void callback(String url, AdvisersResult object, AjaxStatus status) {

		handleResult(url, object, status);
	}

	public void handleResult(String url, AdvisersResult object, AjaxStatus status) {

		MyAdviserSelActivity.getListView(activity).onRefreshComplete();
		MyAdviserSelActivity.getLoadingDialog(activity).setVisibility(View.GONE);
		if (this == null || this.getAbort() || object == null || object.status != 0) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		// Calls with reset false skip the banner and only pass the data on.
		if (reset) {
			MyAdviserSelActivity.showBanner(activity, object);
		}
		activity.showData(object);
	}
}
