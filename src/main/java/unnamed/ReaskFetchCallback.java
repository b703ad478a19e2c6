/*
 * Handles the re-ask reply through handleReaskResult. Status 0 with a non-null answer goes to
 * ConsultDetailActivity.showReaskAnswer, and status 0 without one does nothing. Any other status
 * toasts the server's msg, and a null result is ignored.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.ReaskResult;

public class ReaskFetchCallback extends AjaxCallback<ReaskResult> {

    final ConsultDetailActivity activity;

    public ReaskFetchCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, ReaskResult object, AjaxStatus status) {
        handleReaskResult(url, object, status);
    }

    public void handleReaskResult(String url, ReaskResult object, AjaxStatus status) {
        if (object != null) {
            if (object.status == 0) {
                if (object.answer != null) {
                    ConsultDetailActivity.showReaskAnswer(activity, object.answer);
                }
            } else {
                CommonUtil.toast(Toast.LENGTH_SHORT, object.msg);
            }
        }
    }
}
