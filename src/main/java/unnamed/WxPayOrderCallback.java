/*
 * Handles a BonusPostResult reply for a WXPay order. The waiting dialog closes first. A missing,
 * aborted or nonzero-status reply ends with a toast or nothing. Otherwise the returned order
 * fields are copied into a WXPreOrder, and WXPay starts with the result id and the text given at
 * construction.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.WXPreOrder;
import com.torlavia.client.wxpay.WXPay;

public class WxPayOrderCallback extends AjaxCallback<BonusPostResult> {
    final ConsultDetailActivity activity;
	final String text;
	
	public WxPayOrderCallback(ConsultDetailActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void callback(String url, BonusPostResult object, AjaxStatus status) {
		onWxOrderResult(url, object, status);
	}

	public void onWxOrderResult(String url, BonusPostResult result,
			AjaxStatus status) {
		activity.cancelWeiXinDialog();
		// The no-network toast appears only when no connection is found; any other failure here
		// returns without a message.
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
		// Each field is copied one to one. result.result must be non-null whenever the status is
		// 0.
		WXPreOrder order = new WXPreOrder();
		order.appid = result.result.appid;
		order.noncestr = result.result.noncestr;
		order.packageme = result.result.packageme;
		order.partnerid = result.result.partnerid;
		order.prepayid = result.result.prepayid;
		order.timestamp = result.result.timestamp;
		order.sign = result.result.sign;
		new WXPay(activity, result.result._id, text, order).start();
	}
}
