/*
 * Shows the outcome of a revoke request as a short toast: the server's msg on a nonzero status, or
 * a success text on status 0.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BaseResult;

public final class RevokeCallback extends AjaxCallback<BaseResult> {

	@Override
	public void callback(String url, BaseResult json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, BaseResult json,
			com.androidquery.callback.AjaxStatus status) {

		// With no body, the no-network toast appears only when the device is offline; an abort or
		// empty reply while online shows nothing.
		if (this == null || getAbort() || json == null) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			if (json.status != 0) {
				// error handle
				CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
				return;
			}
			CommonUtil.toast(Toast.LENGTH_SHORT, "撤销成功");
		}

	}

}
