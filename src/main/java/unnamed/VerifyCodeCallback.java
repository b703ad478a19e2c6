/*
 * Handles the send-verification-code response for UserRegisterActivity. Status 0 does nothing. A
 * nonzero status shows the server message as a toast and sets the agreed flag. An aborted or null
 * response shows the AjaxStatus message instead.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.UserRegisterActivity;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.utils.Util;

public class VerifyCodeCallback extends AjaxCallback {

	final UserRegisterActivity activity;
	public VerifyCodeCallback(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		handleResult(url, (VerifycodeResult)json, status);
	}

	public void handleResult(String url, VerifycodeResult result, AjaxStatus status) {
		if (this != null && !this.getAbort() && result != null) {
			if (result.status == 0) {
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, ""+result.msg);
				// RegisterCountdownTask checks isAgreed on its next tick and, when it is set,
				// resets the countdown and re-enables the send-code button.
				UserRegisterActivity.setAgreed(activity, true);
			}
		} else {
			Util.toast(status.getMessage());
		}
	}
}
