/*
 * Handles the reply to an accounts request from MyBuyActivity. Each reply first posts a
 * BuyStopRefreshTask to the list, so the pull-to-refresh indicator ends whatever the outcome. An
 * aborted request or a null body shows the no-network view, with a toast added only when the
 * device has no network. A non-zero status shows that view and the server's message. Status 0
 * hands the result to bindAccounts.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyBuyActivity;
import com.torlavia.client.bean.AccountResult;

public class BuyResultCallback extends AjaxCallback<AccountResult> {
    final MyBuyActivity activity;

    public BuyResultCallback(MyBuyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void callback(String url, AccountResult json, AjaxStatus status) {
        handleResult(url, json, status);
    }

    public void handleResult(String url, AccountResult json, AjaxStatus status) {
        /**
         * stop the pull to refresh action.
         */
        MyBuyActivity.getListView(activity).post(new BuyStopRefreshTask(this));
        if (this == null || getAbort() || json == null) {
            MyBuyActivity.getNetNotView(activity).show();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (json.status != 0) {
            MyBuyActivity.getNetNotView(activity).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            return;
        } else {
            MyBuyActivity.bindAccounts(activity, json);
        }
    }
}
