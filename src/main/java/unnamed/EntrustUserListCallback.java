/*
 * Handles one page of the entrust user list. loadUserList hides the loading view and ends the
 * refresh, then shows the no-network view on failure. On success it clears the adapter on page 1
 * or reports the end of the list on later pages, and then appends the returned users.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.EntrustActivity;
import com.torlavia.client.bean.UserListResult;

public class EntrustUserListCallback extends AjaxCallback<UserListResult> {

    final EntrustActivity activity;

    public EntrustUserListCallback(EntrustActivity a) {
        activity = a;
    }

    @Override
    public void callback(String url, UserListResult n, AjaxStatus status) {
        loadUserList(url, n, status);

    }

    public void loadUserList(String url, UserListResult n, AjaxStatus status) {
        EntrustActivity.getLoadingDialog(activity).setVisibility(View.GONE);
        EntrustActivity.getListView(activity).onRefreshComplete();
        // An aborted request or a null result counts as failure. The no-network toast appears only
        // if the device has no connection.
        if (this == null || this.getAbort() || n == null) {
            EntrustActivity.getNetNotView(activity).show();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
        } else {
            UserListResult result = n;
            if (EntrustActivity.getPage(activity) == 1) {  //页数为1的时候清除以前的列表数据
                EntrustActivity.getAdapter(activity).clearItems();
            } else {
                // A page holds at most 10 users here. For example, page 3 returning 7 users shows
                // the all-loaded toast, yet those 7 are still appended below.
                if (result.users == null || result.users.size() < 10) {
                    CommonUtil.toast(Toast.LENGTH_SHORT, "已加载全部数据");  //加载全部数据
                }
            }
            if (result.users != null && result.users.size() > 0) {
                //如果数据不为空  则 为列表数据，则添加到列表的适配器
                EntrustActivity.getAdapter(activity).addItems(result.users);
            }
        }
    }
}
