/*
 * Handles the send-code button. The trimmed phone number is checked with valideValue. If the
 * network is available and no request is in progress, it requests the code, posts the countdown
 * task, marks the request as submitting and disables the button. Each other case only shows a
 * toast explaining why.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.UserRegisterActivity;

public class VerifyCodeClickListener implements View.OnClickListener {

	final UserRegisterActivity activity;

	public VerifyCodeClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringBuffer sb = new StringBuffer("");
		activity.valideValue(activity.phoneInput.getText().toString().trim(), "手机号", sb);
		if(!"".equals(sb.toString())) {
			CommonUtil.toast(Toast.LENGTH_SHORT, sb.toString().substring(0, sb.toString().length()-1));
		} else {
			//如果没网络
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			} else {
				// RegisterCountdownTask clears the submitting flag again, so a new request is
				// possible once the countdown ends.
				if(!UserRegisterActivity.isSubmitting(activity)) {
					activity.getRequestCoeData();
					activity.handler.post(activity.countdownTask);
					UserRegisterActivity.setSubmitting(activity, true);
					activity.sendCodeView.setEnabled(false);
				} else {
					CommonUtil.toast(Toast.LENGTH_SHORT, "不能重复请求");
				}
			}
		}
	}
}
