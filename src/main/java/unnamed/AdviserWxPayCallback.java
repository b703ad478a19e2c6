/*
 * Handles the server reply to an adviser purchase paid through WXPay. On status 0 it records the
 * created value on the activity, builds a WXPreOrder from the reply and starts WXPay with the
 * order id and the current price. The dialog is cancelled first, a nonzero status toasts the
 * server message, and an aborted or empty reply toasts only when offline.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentAdviserActivity;
import com.torlavia.client.bean.AdviserBuyResult;
import com.torlavia.client.bean.WXPreOrder;
import com.torlavia.client.wxpay.WXPay;

public class AdviserWxPayCallback extends AjaxCallback<AdviserBuyResult> {
	final PaymentAdviserActivity activity;

	public AdviserWxPayCallback(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, AdviserBuyResult json, AjaxStatus status) {
		handleWxPayResult(url, json, status);
	}

	public void handleWxPayResult(String url, AdviserBuyResult json,
			AjaxStatus status) {
		activity.weixinDialog.cancel();

		if (this != null && !getAbort() && json != null) {
			if (json.status != 0) {
				CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
			} else {
				PaymentAdviserActivity.setCreated(activity, json.result.created);
				// Each of the seven fields is copied unchanged from json.result into the new
				// order.
				WXPreOrder order = new WXPreOrder();
				order.appid = json.result.appid;
				order.noncestr = json.result.noncestr;
				order.packageme = json.result.packageme;
				order.partnerid = json.result.partnerid;
				order.prepayid = json.result.prepayid;
				order.timestamp = json.result.timestamp;
				order.sign = json.result.sign;
				// The price becomes text by string concatenation, so for example 199 is passed as
				// "199".
				new WXPay(activity, json.result._id, "" + PaymentAdviserActivity.getPrice(activity).price, order)
						.start();
			}
		} else {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
