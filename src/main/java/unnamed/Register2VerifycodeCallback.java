/*
 * Receives the reply to the registration code request. A non-zero status toasts the server message
 * and sets the activity's code-sent flag, status 0 does nothing, and a null or aborted result
 * toasts the AjaxStatus message.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.UserRegister2Activity;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.utils.Util;

public class Register2VerifycodeCallback extends AjaxCallback<VerifycodeResult>{

	final UserRegister2Activity activity;
	public Register2VerifycodeCallback(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void callback(String url, VerifycodeResult object, AjaxStatus status) {

		this.onVerifyResult(url, object, status);
	}

	public void onVerifyResult(String url,VerifycodeResult result,AjaxStatus status){
		if(this !=null && !this.getAbort() && result !=null){
			if(result.status != 0){
				// Prefixing "" makes a null msg display as the text null rather than being passed
				// on as null.
				CommonUtil.toast(Toast.LENGTH_SHORT, "" +  result.msg);
				UserRegister2Activity.setCodeSent(activity, true);
			}
	    }else{
	    	Util.toast(status.getMessage());
	    }
	}

}
