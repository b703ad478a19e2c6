/*
 * Self-rescheduling countdown for the password-recovery send-code button. Each run calls the
 * activity's msg_content and then does one of three things: it stops, it resets the button once a
 * code is flagged as sent, or it posts itself on the activity's handler again one second later.
 * The sending, code-sent and countdown-seconds flags it reads are also set by the send-code
 * listener and the verify-code callback.
 */
package unnamed;

import android.content.SharedPreferences;

import com.androidquery.util.AQUtility;
import com.torlavia.client.activity.UserFindpwdActivity;

public class FindpwdCountdownRunnable implements Runnable {

    final UserFindpwdActivity activity;

	public FindpwdCountdownRunnable(UserFindpwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		
		// msg_content runs on every tick before the checks, the last tick included.
		activity.msg_content();
		
		// A count of 60 ends the loop with no repost, and only the sending flag is cleared.
		if(UserFindpwdActivity.getCountdownSeconds(activity) == 60){
			//reset the flag
			UserFindpwdActivity.setSending(activity, false);
		}
		else if(UserFindpwdActivity.isCodeSent(activity)){
			
			SharedPreferences runtimeSP = AQUtility.getContext().getSharedPreferences("runtime", 0);
			SharedPreferences.Editor editor = runtimeSP.edit();
			// The entered phone is saved under "regmobilephone" in the "runtime" preferences, and
			// commit writes it synchronously.
			editor.putString("regmobilephone", activity.phoneEditText.getText().toString());
			editor.commit();
			
			
			//clear flags
			UserFindpwdActivity.setSending(activity, false);
			UserFindpwdActivity.setCodeSent(activity, false);
			
			UserFindpwdActivity.setCountdownSeconds(activity, 60);
			
			activity.sendCodeView.setText("发送验证码");
			activity.sendCodeView.setEnabled(true);
			
		}else{ //heartbeat after 1 second
			
			activity.handler.postDelayed(this, 1000);	
			
		}		
				
	}

}
