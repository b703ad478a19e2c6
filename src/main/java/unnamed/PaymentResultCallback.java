/*
 * Handles the Ajax reply that reports a payment result for PaymentActivity. A reply with status 0
 * posts a PaymentResultEvent with code 1 on the default EventBus. The activity itself is not
 * changed here.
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

public class PaymentResultCallback extends AjaxCallback<BaseResult> {
	
	final PaymentActivity self;
	
	public PaymentResultCallback(PaymentActivity self) {
		this.self = self;
	}
	
	@Override
	public void callback(String url, BaseResult object, AjaxStatus status) {
		onPaymentResult(url, object, status);
	}
	
	public void onPaymentResult(String url, BaseResult r, AjaxStatus status) {
		// This case covers both an aborted call and a missing result. The toast appears only if
		// the network is down, and otherwise nothing is shown.
		if (getAbort() || r == null) {
			if(!SystemInfoUtil.isNetworkAvailable()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			} 
			return;
		}
		// A nonzero status shows the server's msg, and no event is sent.
		if(r.status != 0){
			CommonUtil.toast(Toast.LENGTH_SHORT,r.msg);
			return;
		}
		PaymentResultEvent event = new PaymentResultEvent(1);
		de.greenrobot.event.EventBus.getDefault().post(event);
	}
}
