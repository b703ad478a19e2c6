/*
 * Handles the server reply to a bonus order request and, when the status is 0, starts an
 * AliPayBonus payment for the returned id under the order number given at construction.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.alipay.AliPayBonus;
import com.torlavia.client.bean.BonusPostResult;

public class AliPayBonusCallback extends AjaxCallback<BonusPostResult> {

	final AdviserDetailActivity activity;
	final String orderNo;

	public AliPayBonusCallback(AdviserDetailActivity activity, String orderNo) {
		this.activity = activity;
		this.orderNo = orderNo;
	}

	public void callback(String url, BonusPostResult object, AjaxStatus status) {
		onBonusResult(url, object, status);
	}

	public void onBonusResult(String url, BonusPostResult object,
			AjaxStatus status) {
		BonusPostResult result = object;

		// The waiting dialog is dismissed before any branch, so it closes on every outcome.
		activity.cancelWeiXinDialog();
		if (this != null && !this.getAbort() && result != null) {
			// A nonzero status means the server refused; its message is shown and no payment
			// starts.
			if (result.status != 0) {
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			}else {
				AliPayBonus aliPayBonus = new AliPayBonus(activity,
						result.result._id, "红包", orderNo, "红包");
				aliPayBonus.start();
			}
		} else {
			// An aborted call or a null result shows a toast only when the network is down;
			// otherwise nothing is shown.
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		}
	}

}
