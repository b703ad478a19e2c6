/*
 * Handles the server's reply to a bonus request. The AJAX framework calls callback, which forwards
 * to handleBonusResult. That method closes the activity's dialog, then either reports a failure or
 * starts an AliPayBonus built from the returned result id and the title given at construction.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.alipay.AliPayBonus;
import com.torlavia.client.bean.BonusPostResult;

public class AliPayBonusCallback2 extends AjaxCallback<BonusPostResult> {

	final EntrustDetailActivity activity;
	final String title;

	public AliPayBonusCallback2(EntrustDetailActivity activity, String title) {
		super();
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void callback(String url, BonusPostResult json, AjaxStatus status) {
		handleBonusResult(url, json, status);
	}

	public void handleBonusResult(String url, BonusPostResult result,
			AjaxStatus status) {
		activity.cancelWeiXinDialog();
		// An aborted request or a missing body ends here. The toast appears only when the device
		// reports no network, so other failures just close the dialog.
		if (this == null || this.getAbort() || result == null) {
			if (SystemInfoUtil.isNetworkAvailable() == false) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		// A non-zero status means the server refused the request, and its msg is shown as it is.
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT,
					result.msg);
		} else {
			AliPayBonus bonus = new AliPayBonus(activity, result.result._id,
					"红包", title, "红包");
			bonus.start();
		}
	}
}
