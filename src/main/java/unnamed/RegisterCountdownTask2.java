/*
 * Updates the verify-code button once per second. While the activity's countdown is zero or more,
 * it shows the remaining seconds and decrements the count. Once the count is below zero, it shows
 * the resend prompt and re-enables the button.
 */
package unnamed;

import android.text.SpannableString;

import com.torlavia.client.R;
import com.torlavia.client.activity.user.V2UserRegisterActivity;

public class RegisterCountdownTask2 implements Runnable {
  final V2UserRegisterActivity activity;

  public RegisterCountdownTask2(final V2UserRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SpannableString text;
    // With a countdown of 3, the runs show 3, 2, 1 and 0 seconds; the count then reaches -1 and
    // the next run shows the resend text.
    if (V2UserRegisterActivity.getCountdown(activity) >= 0) {
      text = new SpannableString(V2UserRegisterActivity.getCountdown(activity) + "秒后可重发");
      V2UserRegisterActivity.decrementCountdown(activity);
    } else {
      text = new SpannableString("点此重新发送");
      V2UserRegisterActivity.getQuery(activity).id(R.id.v2_user_verifycode).getView().setEnabled(true);
    }
    V2UserRegisterActivity.getQuery(activity).id(R.id.v2_user_verifycode).text(text);
    // The task reposts itself on every run, including runs after the countdown has ended.
    V2UserRegisterActivity.getHandler(activity).postDelayed(this, 1000);
  }
}
