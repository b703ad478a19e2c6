/*
 * Handles the detail request's answer. It always ends the loading dialog and the pull-to-refresh,
 * then binds a status 0 result. Any other outcome shows the no-network view, with either the
 * server message or, when the device is offline, a no-connection toast.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.AdvisersResult;

/**
 * The adviser question's detail: binds it on success, otherwise shows the no-network view.
 */
public class AdviserDetailCallback extends AjaxCallback<AdvisersResult> {
	final AdviserDetailActivity activity;

	public AdviserDetailCallback(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, AdvisersResult result, AjaxStatus status) {
		// Both run before any check, so neither indicator stays on after an abort, a failure or an
		// error status.
		AdviserDetailActivity.getLoadingDialog(activity).cancel();
		AdviserDetailActivity.getListView(activity).onRefreshComplete();
		// A cancelled request and a null result both go to the no-network branch.
		if (!getAbort() && result != null) {
			if (result.status != 0) {
				AdviserDetailActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			} else {
				AdviserDetailActivity.bindAdvisers(activity, result);
			}
		} else {
			AdviserDetailActivity.getNetNotView(activity).show();
			// The toast appears only when the device has no connection; a failure while online
			// shows just the view.
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
