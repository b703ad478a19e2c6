/*
 * One tick of the send-code countdown for UserRegister2Activity, run after msg_content(). If the
 * countdown reads 60, only the agreed flag is cleared. If a code was sent, the phone and nickname
 * are saved to the "runtime" preferences, the agreed, code-sent and countdown state are reset, and
 * the send-code button is re-enabled. Otherwise the task reposts itself to the handler one second
 * later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.UserRegister2Activity;

public class Register2CountdownTask implements Runnable {

	final UserRegister2Activity activity;

	public Register2CountdownTask(UserRegister2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.msg_content();
		// Only the final branch reposts this task, so either of the first two branches ends the
		// one-second loop.
		if(UserRegister2Activity.getCountdown(activity) == 60) {
			UserRegister2Activity.setAgreed(activity, false);
		} else if (UserRegister2Activity.isCodeSent(activity)) {
			SharedPreferences.Editor editor = AQUtility.getContext().getSharedPreferences("runtime", Context.MODE_PRIVATE).edit();
			editor.putString("regmobilephone", activity.phoneEdit.getText().toString());
			editor.putString("regnick", activity.nickEdit.getText().toString());
			editor.commit();
			UserRegister2Activity.setAgreed(activity, false);
			UserRegister2Activity.setCodeSent(activity, false);
			UserRegister2Activity.setCountdown(activity, 60);
			activity.sendCodeView.setText("发送验证码");
			activity.sendCodeView.setEnabled(true);
		} else {
			activity.handler.postDelayed(this, 1000L);
		}
	}

}
