/*
 * Handles the reply to a prepay order request. On success it builds a WXPay from the activity,
 * appId, orderNo and the returned result, and then starts it.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.bean.WXPreOrderResult;
import com.torlavia.client.wxpay.WXPay;

public class WxPrepayCallback extends AjaxCallback<WXPreOrderResult> {

	final PaymentActivity self;
	final String appId;
	final String orderNo;

	public WxPrepayCallback(PaymentActivity self, String appId, String orderNo) {
		this.self = self;
		this.appId = appId;
		this.orderNo = orderNo;
	}

	@Override
	public void callback(String url, WXPreOrderResult object, AjaxStatus status) {
		onPrepayResult(url, object, status);
	}

	public void onPrepayResult(String url, WXPreOrderResult result,
			AjaxStatus status) {
		// An aborted call or a null result stops here. The no-network toast is shown only when the
		// device is offline.
		if (getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		// A nonzero status shows the server's msg, and payment does not start.
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			return;
		}
		// appId and orderNo are fixed in the constructor, so each order needs its own callback.
		WXPay pay = new WXPay(self, appId, orderNo, result.result);
		pay.start();
	}
}
