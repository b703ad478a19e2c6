/*
 * Handles the server reply to a bonus post and, on success, starts a WeChat payment. The waiting
 * dialog is closed first on every outcome. An aborted or empty reply warns only when offline, and
 * a nonzero status shows the server message. On status zero the prepay fields are copied into a
 * WXPreOrder, which WXPay starts with the returned id and the stored text.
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

public class WeixinBonusCallback extends AjaxCallback<BonusPostResult> {

	final TopicDetailActivity activity;
	final String text;
	
	public WeixinBonusCallback(TopicDetailActivity activity, String text){
		this.activity = activity;
		this.text = text;
	}
	
	public void callback(String url, BonusPostResult result, AjaxStatus status) {
		handleResult(url, result, status);
	}

	public void handleResult(String url, BonusPostResult result, AjaxStatus status) {
		activity.cancelWeiXinDialog();
		if (this == null || getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			return;
		}
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		} else {
			// 创建微信支付的Order
			WXPreOrder preOrder = new WXPreOrder();
			preOrder.appid = result.result.appid;
			preOrder.noncestr = result.result.noncestr;
			preOrder.packageme = result.result.packageme;
			preOrder.partnerid = result.result.partnerid;
			preOrder.prepayid = result.result.prepayid;
			preOrder.timestamp = result.result.timestamp;
			preOrder.sign = result.result.sign;
			// 微信支付
			new WXPay(activity, result.result._id, text, preOrder).start();
		}
	}
}
