/*
 * Maps the reply to a follow request to at most one toast: a no-network notice, the server's msg,
 * or a fixed success text, checked in that order.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BaseResult;

public final class FollowCallback extends AjaxCallback {

	@Override
	public void callback(String url, Object object, AjaxStatus status){
		// A reply that is not a BaseResult makes this cast throw ClassCastException before any
		// toast is shown.
		handleResult(url, (BaseResult) object, status);
	}

	public void handleResult(String url, BaseResult result, AjaxStatus status) {

		if (this == null || getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}

		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			return;
		}

		CommonUtil.toast(Toast.LENGTH_SHORT, "关注成功");

	}
}
