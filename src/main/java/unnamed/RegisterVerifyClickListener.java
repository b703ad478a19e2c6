/*
 * Click listener that asks V2UserRegisterActivity for a verification code through its verifycode
 * method.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.user.V2UserRegisterActivity;

public class RegisterVerifyClickListener implements View.OnClickListener {
  final V2UserRegisterActivity activity;

  public RegisterVerifyClickListener(final V2UserRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.verifycode();
  }
}
