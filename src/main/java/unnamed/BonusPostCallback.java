/*
 * Handles the server's reply to a bonus post. The waiting dialog is closed first. A failed reply
 * ends with a toast, and a good reply starts an AliPayBonus for the returned id, using the text
 * given at construction.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.alipay.AliPayBonus;
import com.torlavia.client.bean.BonusPostResult;

public class BonusPostCallback extends AjaxCallback<BonusPostResult> {
    final ConsultDetailActivity activity;
	final String text;
	
	public BonusPostCallback(ConsultDetailActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void callback(String url, BonusPostResult object, AjaxStatus status) {
		onBonusPosted(url, object, status);
	}

	public void onBonusPosted(String url, BonusPostResult result, AjaxStatus status) {
		// This runs before any check, so every outcome closes the dialog, including an aborted or
		// empty reply.
		activity.cancelWeiXinDialog();
		if (this == null || getAbort() || result == null) {
			// The no-network toast appears only when no connection is found; any other failure
			// here returns without a message.
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}

		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			return;
		}

		new AliPayBonus(activity, result.result._id, "红包", text, "红包")
				.start();
	}
}
