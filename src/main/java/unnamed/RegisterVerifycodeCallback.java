/*
 * Handles the reply to a verification code request. It first clears the activity's requesting
 * flag, then toasts on an aborted, empty or failed reply. On success it starts the countdown task
 * on the activity's handler, disables the code button and toasts that the code was sent.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.user.V2UserRegisterActivity;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.utils.Util;

public class RegisterVerifycodeCallback extends AjaxCallback<VerifycodeResult> {

  final V2UserRegisterActivity activity;

  public RegisterVerifycodeCallback(final V2UserRegisterActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void callback(final String url, final VerifycodeResult result, final AjaxStatus status) {
    handleResult(url,result,status);
  }

  public void handleResult(final String url, final VerifycodeResult result, final AjaxStatus status) {
    // The flag is cleared before any check, so every outcome allows a new request.
    V2UserRegisterActivity.setRequesting(activity,false);
    if (this == null || getAbort() || result == null) {
      Util.toast(status.getMessage());
      return;
    }
    if (result.status != 0) {
      // Appending "" turns a null msg into the text "null" instead of passing null to the toast.
      CommonUtil.toast(Toast.LENGTH_SHORT, result.msg + "");
      return;
    }

    V2UserRegisterActivity.getHandler(activity).post(V2UserRegisterActivity.getCountdownTask(activity));
    // The button is disabled here; RegisterCountdownTask2 enables it again once its countdown
    // drops below zero.
    V2UserRegisterActivity.getQuery(activity).id(R.id.v2_user_verifycode).getView().setEnabled(false);

    CommonUtil.toast(Toast.LENGTH_SHORT, "验证码已发送");
  }
}
