/*
 * Handles the Ajax reply of a payment call made by PaymentActivity. A reply with status 0 posts a
 * PaymentResultEvent with code 1 on the default EventBus. Subscribers there act on it.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.PaymentResultEvent;

public class PaymentNotifyCallback extends AjaxCallback<BaseResult> {
	
	final PaymentActivity self;
	
	public PaymentNotifyCallback(PaymentActivity self) {
		this.self = self;
	}
	
	@Override
	public void callback(String url, BaseResult object, AjaxStatus status) {
		onPaymentNotify(url, object, status);
	}
	
	public void onPaymentNotify(String url, BaseResult r, AjaxStatus status) {
		// An aborted call or a null result ends here. The no-network toast shows only when the
		// device is offline, so other failures stay silent.
		if (getAbort() || r == null) {
			if(!SystemInfoUtil.isNetworkAvailable()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			} 
			return;
		}
		// Any nonzero status shows the server's msg as a toast and posts no event.
		if(r.status != 0){
			CommonUtil.toast(Toast.LENGTH_SHORT,r.msg);
			return;
		}
		
		PaymentResultEvent event = new PaymentResultEvent(1);
		de.greenrobot.event.EventBus.getDefault().post(event);
	}
}
