/*
 * Handles the server reply to an adviser purchase and, on success, starts an AliPayAdvisers
 * payment for the returned order id and the activity's current price. The activity's dialog is
 * cancelled first. Status 0 records the created value before payment starts, and a nonzero status
 * toasts the server message. An aborted or empty reply toasts only when no network is available.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentAdviserActivity;
import com.torlavia.client.alipay.AliPayAdvisers;
import com.torlavia.client.bean.AdviserBuyResult;

public class AdviserAliPayCallback extends AjaxCallback<AdviserBuyResult> {
	final PaymentAdviserActivity activity;

	public AdviserAliPayCallback(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, AdviserBuyResult json, AjaxStatus status) {
		handleAliPayResult(url, json, status);
	}

	public void handleAliPayResult(String url, AdviserBuyResult json,
			AjaxStatus status) {
		activity.weixinDialog.cancel();

		if (this != null && !getAbort() && json != null) {
			if (json.status != 0) {
				CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
			} else {
				PaymentAdviserActivity.setCreated(activity, json.result.created);
				new AliPayAdvisers(activity, json.result._id
						, "私人律师", "" + PaymentAdviserActivity.getPrice(activity).price, "私人律师").start();
			}
		} else {
			// An aborted or null reply while the network is up shows nothing.
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
