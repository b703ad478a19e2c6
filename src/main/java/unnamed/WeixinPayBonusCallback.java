/*
 * Handles the server's bonus order reply for WeChat Pay. After closing the activity's dialog, it
 * either reports a failure or copies the prepay fields of the result into a WXPreOrder. It then
 * starts a WXPay with the result id and the stored title. The abort, offline and status rules
 * match AliPayBonusCallback2.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.WXPreOrder;
import com.torlavia.client.wxpay.WXPay;

public class WeixinPayBonusCallback extends AjaxCallback<BonusPostResult> {

	final EntrustDetailActivity activity;
	final String title;

	public WeixinPayBonusCallback(EntrustDetailActivity activity, String title) {
		super();
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void callback(String url, BonusPostResult json, AjaxStatus status) {
		handleWeixinBonusResult(url, json, status);
	}

	public void handleWeixinBonusResult(String url, BonusPostResult result,
			AjaxStatus status) {
		activity.cancelWeiXinDialog();
		// An aborted request or a missing body ends here; the toast appears only when the device
		// is offline, so other failures pass silently.
		if (this == null || this.getAbort() || result == null) {
			if (SystemInfoUtil.isNetworkAvailable() == false) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT,
					result.msg);
		} else {
			// Each field is copied unchanged; together appid, partnerid, prepayid, noncestr,
			// timestamp, packageme and sign make up the order WXPay starts with.
			WXPreOrder order = new WXPreOrder();
			order.appid = result.result.appid;
			order.noncestr = result.result.noncestr;
			order.packageme = result.result.packageme;
			order.partnerid = result.result.partnerid;
			order.prepayid = result.result.prepayid;
			order.timestamp = result.result.timestamp;
			order.sign = result.result.sign;
			WXPay bonus = new WXPay(activity, result.result._id, title, order);
			bonus.start();
		}
	}
}
