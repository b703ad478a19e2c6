/*
 * Handles the server reply to an adviser purchase without any further payment call. On status 0 it
 * records the created value on the activity and posts PaymentResultEvent(1) on the default
 * EventBus. The dialog is cancelled first, a nonzero status toasts the server message, and an
 * aborted or empty reply toasts only when offline.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentAdviserActivity;
import com.torlavia.client.bean.AdviserBuyResult;
import com.torlavia.client.event.PaymentResultEvent;

import de.greenrobot.event.EventBus;

public class AdviserBuyCallback extends AjaxCallback<AdviserBuyResult> {
	final PaymentAdviserActivity activity;

	public AdviserBuyCallback(PaymentAdviserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, AdviserBuyResult json, AjaxStatus status) {
		handleBuyResult(url, json, status);
	}

	public void handleBuyResult(String url, AdviserBuyResult json,
			AjaxStatus status) {
		activity.weixinDialog.cancel();

		if (this != null && !getAbort() && json != null) {
			if (json.status != 0) {
				CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
			} else {
				// Set before the event is posted, so any subscriber that reacts to the event finds
				// it already stored.
				PaymentAdviserActivity.setCreated(activity, json.result.created);
				EventBus.getDefault().post(
						new PaymentResultEvent(1));
			}
		} else {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
