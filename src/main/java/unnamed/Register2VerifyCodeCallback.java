/*
 * Handles the reply to a verification-code request from Register2Fragment: failures are toasted,
 * while a status-0 reply disables the register code button so no further request can be made from
 * it.
 */
package unnamed;

import android.widget.Button;

import com.androidquery.callback.AjaxCallback;
import com.torlavia.client.R;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.fragment.Register2Fragment;
import com.torlavia.client.utils.Util;

public class Register2VerifyCodeCallback extends
		AjaxCallback<VerifycodeResult> {

	final Register2Fragment fragment;

	public Register2VerifyCodeCallback(Register2Fragment registerFragment2) {
		this.fragment = registerFragment2;
	}

	public void callback(String url, VerifycodeResult json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, VerifycodeResult json,
			com.androidquery.callback.AjaxStatus status) {

		// Toasts the transport status message when there is no body; a server rejection instead
		// toasts its msg.
		if (this == null || getAbort() || json == null) {
			Util.toast(status.getMessage());
			return;
		}

		if (json.status != 0) {
			Util.toast(json.msg);
			return;
		}

		Button button = fragment.aq.id(R.id.register_code_button)
				.getButton();
		button.setEnabled(false);

	}

}
