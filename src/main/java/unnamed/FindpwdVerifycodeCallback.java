/*
 * Receives the reply to the password-recovery code request. A non-zero status toasts the server
 * message and sets the code-sent flag, which makes FindpwdCountdownRunnable reset the send button
 * on its next tick.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.UserFindpwdActivity;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.utils.Util;

public class FindpwdVerifycodeCallback extends AjaxCallback<VerifycodeResult>{

	final UserFindpwdActivity activity;
	public FindpwdVerifycodeCallback(UserFindpwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void callback(String url, VerifycodeResult object, AjaxStatus status) {

		onVerifyResult(url, object, status);
	}

	public void onVerifyResult(String url,VerifycodeResult result,AjaxStatus status){
		// Status 0 does nothing here; a null or aborted result toasts the AjaxStatus message.
		if(this !=null && !this.getAbort() && result !=null){
			if(result.status != 0){
				CommonUtil.toast(Toast.LENGTH_SHORT, "" +  result.msg);
				UserFindpwdActivity.setCodeSent(activity, true);
			}
	    }else{
	    	Util.toast(status.getMessage());
	    }
	}

}
