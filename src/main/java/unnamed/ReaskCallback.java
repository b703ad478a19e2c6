/*
 * Handles the reply to a follow-up question request on the entrust detail screen. callback
 * forwards to showReask, which appends the returned asking to the activity when status is 0 and
 * otherwise shows the server's message as a toast.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.ReaskResult;

public class ReaskCallback extends AjaxCallback<ReaskResult> {

    final EntrustDetailActivity activity;

    public ReaskCallback(EntrustDetailActivity a) {
        activity = a;
    }

    @Override
    public void callback(String url, ReaskResult n, AjaxStatus status) {
        showReask(url, n, status);
    }

    /**
     * A null result, as after a failed request, is ignored without any message. A status-0 result
     * with no asking also changes nothing.
     */
    public void showReask(String url, ReaskResult n, AjaxStatus status) {
        if (n != null) {
            if (n.status == 0) {
                if (n.asking != null) {
                    EntrustDetailActivity.appendUserReasks(activity, n.asking);
                }
            } else {
                CommonUtil.toast(Toast.LENGTH_SHORT, n.msg);
            }
        }
    }
}
