/*
 * Handles the server's entrust list reply. It hides the loading view first. On failure it shows
 * the no-network view, and a toast if the device is offline. On success it shows the list and the
 * banner when present, stores and wires the two filter tabs, then calls reloadUserTop.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustActivity;
import com.torlavia.client.bean.EntrustsResult;

public class EntrustsResultCallback extends
		AjaxCallback<EntrustsResult> {

	final EntrustActivity activity;

	public EntrustsResultCallback(EntrustActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void callback(String url, EntrustsResult json,
			AjaxStatus status) {
		handleEntrustsResult(url, json, status);
	}

	public void handleEntrustsResult(String url,
			EntrustsResult result, AjaxStatus status) {
		EntrustActivity.getLoadingDialog(activity).setVisibility(View.GONE);
		// An abort, a missing body or a non-zero status all count as failure; unlike the bonus
		// callbacks, no server message is shown.
		if (this == null || this.getAbort() || result == null
				|| result.status != 0) {
			EntrustActivity.getNetNotView(activity).show();
			if (SystemInfoUtil.isNetworkAvailable() == false) {
				CommonUtil.toast(Toast.LENGTH_SHORT,
						"无网络连接");
			}
			return;
		}
		EntrustActivity.getListView(activity).setVisibility(View.VISIBLE);
		if (result.banner != null) {
			EntrustActivity.showBannerFor(activity, result);
		}
		// Both tab text views are kept on the activity and use the activity as their click
		// listener, so switching tabs is handled there.
		EntrustActivity.setTabFirst(activity, EntrustActivity.getQuery(activity)
				.id(R.id.tv_all_entrust).getTextView());
		EntrustActivity.setTabSecond(activity, EntrustActivity.getQuery(activity)
				.id(R.id.tv_no_end_entrust).getTextView());
		EntrustActivity.getQuery(activity).id(R.id.tv_all_entrust)
				.clicked(activity);
		EntrustActivity.getQuery(activity).id(R.id.tv_no_end_entrust)
				.clicked(activity);
		EntrustActivity.reloadUserTop(activity);
	}

}
