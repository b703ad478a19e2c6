/*
 * Handles the server reply to a bonus post and, on success, starts an Alipay payment for it. An
 * aborted or empty reply warns only when the network is down. A nonzero status shows the server
 * message, and status zero hands the returned id and the stored text to AliPayBonus.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.alipay.AliPayBonus;
import com.torlavia.client.bean.BonusPostResult;

public class AlipayBonusCallback extends AjaxCallback<BonusPostResult> {

	final TopicDetailActivity activity;
	final String text;
	
	public AlipayBonusCallback(TopicDetailActivity activity, String text){
		this.activity = activity;
		this.text = text;
	}
	
	public void callback(String url, BonusPostResult result, AjaxStatus status) {
		handleResult(url, result, status);
	}

	/**
	 * 处理红包返回
	 */

	public void handleResult(String url, BonusPostResult result, AjaxStatus status) {
		// The waiting dialog is closed before any check, so it goes away on every outcome,
		// including an aborted or empty reply.
		activity.cancelWeiXinDialog();
		if (this == null || getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			return;
		}
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		} else {
			// 创建支付宝红包
			new AliPayBonus(activity, result.result._id, "红包", text, "红包").start();
		}
	}

}
