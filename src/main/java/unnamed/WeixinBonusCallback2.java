/*
 * Handles the reply to a Weixin bonus order request. It closes the waiting dialog, then either
 * reports a failure or copies the prepay fields into a WXPreOrder and starts a WXPay with the
 * order id and title. callback only casts the raw result and passes it on.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.WXPreOrder;
import com.torlavia.client.wxpay.WXPay;

public class WeixinBonusCallback2 extends AjaxCallback {

	@Override
	public void callback(String url, Object obj, AjaxStatus ajaxstatus) {
		BonusPostResult result = (BonusPostResult) obj;
		onWeixinBonusResult(url, result, ajaxstatus);
	}

	public void onWeixinBonusResult(String url, BonusPostResult result,
			AjaxStatus status) {

		activity.cancelWeiXinDialog();

		// A missing or aborted result shows a toast only when there is no network.
		if (this == null || getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT,
						"\u65e0\u7f51\u7edc\u8fde\u63a5");
			}

			return;
		}
		// A non-zero status shows the server's msg and starts no payment.
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		} else {
			// Each field is assigned one-to-one from the server result, so the values reach WXPay
			// exactly as the server sent them.
			WXPreOrder order = new WXPreOrder();
			order.appid = result.result.appid;
			order.noncestr = result.result.noncestr;
			order.packageme = result.result.packageme;
			order.partnerid = result.result.partnerid;
			order.prepayid = result.result.prepayid;
			order.timestamp = result.result.timestamp;
			order.sign = result.result.sign;
			WXPay alipay = new WXPay(activity, result.result._id, title, order);
			alipay.start();
		}
	}

	public WeixinBonusCallback2(TopicDetailActivity tdactivity, String title) {
		super();
		this.activity = tdactivity;
		this.title = title;
	}

	final TopicDetailActivity activity;
	final String title;

}
