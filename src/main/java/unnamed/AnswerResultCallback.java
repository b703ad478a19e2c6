/*
 * Handles the reply to an entrusts request from MyAnswerActivity. Each reply first posts an
 * AnswerStopRefreshTask to the list, so the pull-to-refresh indicator ends whatever the outcome.
 * An aborted request or a null body shows the activity's no-network view. A non-zero status shows
 * that view and toasts the server's message. Status 0 hands the result to bindEntrusts.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAnswerActivity;
import com.torlavia.client.bean.EntrustsResult;

public class AnswerResultCallback extends AjaxCallback<EntrustsResult> {

    /**
     * AnswerStopRefreshTask reads the activity back through this field.
     */
    final MyAnswerActivity activity;

    public AnswerResultCallback(MyAnswerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void callback(String url, EntrustsResult json, AjaxStatus status) {
        handleResult(url, json, status);
    }

    public void handleResult(String url, EntrustsResult json, AjaxStatus status) {
        /**
         * stop the pull to refresh action.
         */
        MyAnswerActivity.getListView(activity).post(new AnswerStopRefreshTask(this));
        if (this == null || getAbort() || json == null) {
            MyAnswerActivity.getNetNotView(activity).show();
            // The toast is added only when the device also reports no network, so a failed request
            // on a live connection shows just the view.
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (json.status != 0) {
            MyAnswerActivity.getNetNotView(activity).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            return;
        } else {
            MyAnswerActivity.bindEntrusts(activity, json);
        }
    }
}
