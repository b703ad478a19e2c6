/*
 * Handles the reply to a user info submission from V2UserInfo2Activity. An aborted or empty reply
 * toasts the AjaxStatus message, and a non-zero status toasts the server message. Status 0
 * forwards to V2AuthFinishActivity through SchemaUtil.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.user.V2AuthFinishActivity;
import com.torlavia.client.activity.user.V2UserInfo2Activity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.Util;

public class UserInfo2Callback extends AjaxCallback<BaseResult> {

  final V2UserInfo2Activity activity;

  public UserInfo2Callback(final V2UserInfo2Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void callback(final String url, final BaseResult result, final AjaxStatus status) {
    handleResult(url,result,status);
  }

  public void handleResult(final String url, final BaseResult result, final AjaxStatus status) {
    if (this == null || getAbort() || result == null) {
      Util.toast(status.getMessage());
      return;
    }
    if (result.status != 0) {
      // Appending "" turns a null msg into the text "null" instead of passing null to the toast.
      CommonUtil.toast(Toast.LENGTH_SHORT, result.msg + "");
      return;
    }

    SchemaUtil.forward(activity, V2AuthFinishActivity.class);
  }
}
