/*
 * Handles the entrust detail response. showEntrustDetail always closes the loading dialog and ends
 * the list refresh. It then shows the no-network view on failure, or hands a status-0 result to
 * the activity.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.EntrustsResult;

public class EntrustDetailCallback extends AjaxCallback<EntrustsResult> {
	final EntrustDetailActivity activity;

	public EntrustDetailCallback(EntrustDetailActivity a) {
		activity = a;
	}

	@Override
	public void callback(String url, EntrustsResult n, AjaxStatus status) {
		showEntrustDetail(url, n, status);
	}

	public void showEntrustDetail(String url, EntrustsResult n, AjaxStatus status) {
		EntrustDetailActivity.getLoadingDialog(activity).cancel();
		// Refresh completion is posted to the list view instead of being called directly, so it
		// runs from the view's message queue.
		EntrustDetailActivity.getListView(activity).post(new EntrustDetailRefreshRunnable(this));
		// An aborted request or a null result counts as failure. The no-network toast appears only
		// when the device is actually offline.
		if (this == null || this.getAbort() || n == null) {
			EntrustDetailActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			// A non-zero status also shows the no-network view, with the server's message as a
			// toast.
			if (n.status != 0) {
				EntrustDetailActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, n.msg);
			} else {
				EntrustDetailActivity.applyEntrustsResult(activity, n);
			}
		}
	}
}
