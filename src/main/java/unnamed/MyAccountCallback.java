/*
 * Receives the account request's result and either shows the account on the activity or falls back
 * to the activity's no-network view. The callback hook forwards to handleResult, which sorts the
 * result into three cases: no result, a server error status, or success.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAccountActivity;
import com.torlavia.client.bean.AccountResult;

public class MyAccountCallback extends AjaxCallback<AccountResult> {

	final MyAccountActivity activity;

	public MyAccountCallback(MyAccountActivity MyAccountActivity) {
		this.activity = MyAccountActivity;
	}

	public void callback(String url, AccountResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, AccountResult object, AjaxStatus status) {
		// A missing or aborted result shows the no-network view, and the toast appears only when
		// the device is actually offline.
		if (this == null || getAbort() || object == null) {
			MyAccountActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		// A non-zero status counts as a server error: the view is shown and the server's own msg
		// is toasted whatever the network state is.
		if (object.status != 0) {
			MyAccountActivity.getNetNotView(activity).show();
			CommonUtil.toast(Toast.LENGTH_SHORT, object.msg);
			return;
		}
		MyAccountActivity.showAccount(activity, object);
	}
}
