/*
 * Handles the reply to a user-list request from MyCustomerActivity. Each reply first posts a
 * MyCustomerRefreshCompleteTask to the list, so the pull-to-refresh indicator ends whatever the
 * outcome. An aborted request or a null body shows the no-network view. A toast is added to that
 * view only when the device has no network. A non-zero status shows that view and the server's
 * message. Status 0 hands the result to applyUsers.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyCustomerActivity;
import com.torlavia.client.bean.UserListResult;

public class CustomerResultCallback extends AjaxCallback<UserListResult> {
    final MyCustomerActivity activity;

    public CustomerResultCallback(MyCustomerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void callback(String url, UserListResult json, AjaxStatus status) {
        handleResult(url, json, status);
    }

    public void handleResult(String url, UserListResult json, AjaxStatus status) {
        /**
         * stop the pull to refresh action.
         */
        MyCustomerActivity.getListView(activity).post(new MyCustomerRefreshCompleteTask(this));
        if (this == null || getAbort() || json == null) {
            MyCustomerActivity.getNetNotView(activity).show();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (json.status != 0) {
            MyCustomerActivity.getNetNotView(activity).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            return;
        } else {
            MyCustomerActivity.applyUsers(activity, json);
        }
    }
}
