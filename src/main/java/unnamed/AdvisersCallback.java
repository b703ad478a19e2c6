/*
 * Handles the adviser-list response for MyAdviserVipActivity. It first stops the list's
 * pull-to-refresh state and hides the progress view, so both happen on failure as well as success.
 * On a non-aborted result with status 0, it saves the result when cacheResult is set and then
 * shows it. Any other outcome only shows a toast, and only when no network is available.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAdviserVipActivity;
import com.torlavia.client.bean.AdvisersResult;

public class AdvisersCallback extends AjaxCallback {

	final MyAdviserVipActivity activity;
	/**
	 * When true, a successful result is also passed to MyAdviserVipActivity.saveResult before
	 * showData is called.
	 */
	final boolean cacheResult;

	public AdvisersCallback(MyAdviserVipActivity activity, boolean cacheResult) {
		this.activity = activity;
		this.cacheResult = cacheResult;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleResult(url, (AdvisersResult) json, status);
	}

	public void handleResult(String url, AdvisersResult result, AjaxStatus status) {
		MyAdviserVipActivity.getListView(activity).onRefreshComplete();
		MyAdviserVipActivity.getProgressView(activity).setVisibility(View.GONE);
		if (this != null && !this.getAbort() && result != null && result.status == 0) {
			if (cacheResult) {
				MyAdviserVipActivity.saveResult(activity, result);
			}
			activity.showData(result);
		} else {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
