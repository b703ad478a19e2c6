/*
 * Handles the reply to a verification-code request on the find-password fragment. Aborted, empty
 * or non-zero-status replies are toasted, and a status 0 reply disables the send-code button.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.R;
import com.torlavia.client.bean.VerifycodeResult;
import com.torlavia.client.fragment.FindPwdFragment;
import com.torlavia.client.utils.Util;

public class FindPwdVerifyCodeCallback extends AjaxCallback<VerifycodeResult> {
    final FindPwdFragment fragment;
    public FindPwdVerifyCodeCallback(FindPwdFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void callback(String url, VerifycodeResult json, AjaxStatus status) {
        this.handleVerifyCodeResult(url, json, status);
    }
    public void handleVerifyCodeResult(String url, VerifycodeResult json, AjaxStatus status) {
        // Abort or a missing body shows the AjaxStatus message, while a non-zero status shows the
        // server's msg.
        if (this == null || this.getAbort() || json == null) {
            Util.toast(status.getMessage());
        } else {
            if (json.status != 0){
                Util.toast(json.msg);
            }
            else {
                // Nothing in this callback enables the button again, and the failure branches
                // leave it as it was.
                fragment.aq.id(R.id.btn_numbersend).getTextView().setEnabled(false);
            }
        }
    }
}
