/*
 * Handles the first adviser request for MyAdviserActivity and picks the next step from the
 * result's code. The indicators are cleared first. A failed or aborted request stops there, with a
 * toast only when offline. Otherwise a code below 1 forwards to MyAdviserSelActivity, and any
 * other code hides the header and starts the list load through initData(true).
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.my.MyAdviserActivity;
import com.torlavia.client.activity.my.MyAdviserSelActivity;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.utils.SchemaUtil;

public class MyAdviserInitCallback extends AjaxCallback<AdvisersResult> {

	final MyAdviserActivity activity;

	public MyAdviserInitCallback(MyAdviserActivity activity) {
		this.activity = activity;
	}

	public void callback(String url, AdvisersResult object, AjaxStatus status) {

		handleResult(url, object, status);
	}

	public void handleResult(String url, AdvisersResult object, AjaxStatus status) {

		MyAdviserActivity.getListView(activity).onRefreshComplete();
		MyAdviserActivity.getLoadingDialog(activity).setVisibility(View.GONE);
		// A non-zero status is treated like a failed request and leaves the screen as it is.
		if (this == null || this.getAbort() || object == null || object.status != 0) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		// Without an adviser yet, the user is sent to pick one
		if (object.code < 1) {
			SchemaUtil.forward(activity, MyAdviserSelActivity.class);
		} else {
			// For example, a code of 1 or higher hides layout_header and starts a fresh list load,
			// while a code of 0 never reaches this branch.
			MyAdviserActivity.getQuery(activity).id(R.id.layout_header).visibility(View.GONE);
			activity.initData(true);
		}
	}
}
