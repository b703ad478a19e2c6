/*
 * Handles the server reply to an Alipay bonus order request. It closes the activity's waiting
 * dialog, then either reports a failure or starts an AliPayBonus payment for the created order.
 * callback only casts the raw result and passes it to onAlipayBonusResult.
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

public class AlipayBonusCallback2 extends AjaxCallback {

	@Override
	public void callback(String url, Object obj, AjaxStatus ajaxstatus) {
		BonusPostResult result = (BonusPostResult) obj;
		onAlipayBonusResult(url, result, ajaxstatus);
	}

	public void onAlipayBonusResult(String url, BonusPostResult result,
			AjaxStatus status) {
		// The dialog is closed before any check, so it goes away on every outcome, including
		// failures.
		activity.cancelWeiXinDialog();
		// A missing or aborted result shows a toast only when the device has no network; otherwise
		// the failure is silent.
		if (this == null || getAbort() || result == null) {
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT,
						"\u65e0\u7f51\u7edc\u8fde\u63a5");
			return;
		}
		// A non-zero status is treated as a refusal, and the server's msg is shown as it is; no
		// payment starts.
		if (result.status != 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		} else {
			AliPayBonus alipay = new AliPayBonus(activity, result.result._id,
					"一元畅听", title, "一元畅听");
			alipay.start();
		}
	}

	public AlipayBonusCallback2(TopicDetailActivity activity, String title) {
		super();
		this.activity = activity;
		this.title = title;
	}

	final TopicDetailActivity activity;
	final String title;

}
