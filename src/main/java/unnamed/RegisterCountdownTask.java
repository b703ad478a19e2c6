/*
 * One tick of the send-code countdown for UserRegisterActivity, run after msg_content(). If the
 * countdown reads 60, only the submitting flag is cleared. If the agreed flag is set, the phone
 * and nickname are saved to the "runtime" preferences, the flags and countdown are reset, and the
 * send-code button is re-enabled. Otherwise the task reposts itself one second later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.UserRegisterActivity;

public class RegisterCountdownTask implements Runnable {

	final UserRegisterActivity activity;

	public RegisterCountdownTask(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.msg_content();
		
		if(UserRegisterActivity.getCountdown(activity) == 60) {
			UserRegisterActivity.setSubmitting(activity, false);
		} else if (UserRegisterActivity.isAgreed(activity)) {
			SharedPreferences.Editor editor = AQUtility.getContext().getSharedPreferences("runtime", Context.MODE_PRIVATE).edit();
			editor.putString("regmobilephone", activity.phoneInput.getText().toString());
			editor.putString("regnick", activity.nicknameInput.getText().toString());
			editor.commit();
			UserRegisterActivity.setSubmitting(activity, false);
			UserRegisterActivity.setAgreed(activity, false);
			UserRegisterActivity.setCountdown(activity, 60);
			activity.sendCodeView.setText("发送验证码");
			activity.sendCodeView.setEnabled(true);
		} else {
			activity.handler.postDelayed(this, 1000L);
		}
	}

}
