/*
 * Handles the server reply to a bonus order request paid through WXPay: on status 0 it copies the
 * returned prepay fields into a WXPreOrder and starts a WXPay with the returned id and the order
 * number.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.WXPreOrder;
import com.torlavia.client.wxpay.WXPay;

public class WXPayBonusCallback extends AjaxCallback<BonusPostResult> {

	final AdviserDetailActivity activity;
	final String orderNo;

	public WXPayBonusCallback(AdviserDetailActivity activity, String orderNo) {
		this.activity = activity;
		this.orderNo = orderNo;
	}

	public void callback(String url, BonusPostResult object, AjaxStatus status) {
		onBonusResult(url, object, status);
	}

	public void onBonusResult(String url, BonusPostResult object,
			AjaxStatus status) {
		BonusPostResult result = object;
		// The waiting dialog is dismissed before any branch, so it closes whatever the reply.
		activity.cancelWeiXinDialog();
		if (this != null && !this.getAbort() && result != null) {
			// A nonzero status shows the server message and starts no payment.
			if (result.status != 0) {
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			} else {
				// Each field, including sign, is copied exactly as returned; nothing is computed
				// here.
				WXPreOrder preOrder = new WXPreOrder();
				preOrder.appid = result.result.appid;
				preOrder.noncestr = result.result.noncestr;
				preOrder.packageme = result.result.packageme;
				preOrder.partnerid = result.result.partnerid;
				preOrder.prepayid = result.result.prepayid;
				preOrder.timestamp = result.result.timestamp;
				preOrder.sign = result.result.sign;
				WXPay pay = new WXPay(activity, result.result._id, orderNo,
						preOrder);
				pay.start();
			}
		} else {
			// An aborted or empty reply shows a toast only when the network is unavailable.
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		}
	}
}
