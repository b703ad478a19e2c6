/*
 * Handles the server reply to a password save in SettingActivity. On status 0 it shows a success
 * toast and returns result code 1 with a fixed label string as the "value" extra. It then finishes
 * the activity and posts an UpdateProfileEvent on the default EventBus. Any other status toasts
 * the server's message. An aborted request or a null body stays silent unless the device reports
 * no network.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.SettingActivity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.UpdateProfileEvent;

import de.greenrobot.event.EventBus;

public class SettingPasswordSaveCallback extends AjaxCallback<BaseResult> {

    final SettingActivity activity;

    public SettingPasswordSaveCallback(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void callback(String url, BaseResult json, AjaxStatus status) {
        handleResult(url, json, status);
    }

    public void handleResult(String url, BaseResult json, AjaxStatus status) {
        if (this == null || getAbort() || json == null) {
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (json.status == 0) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "修改成功");
            Intent data = new Intent();
            // A fixed label is returned rather than any entered value, so the password itself
            // never goes back in the result.
            data.putExtra("value", "修改密码");
            activity.setResult(1, data);
            activity.finish();
            // finish only schedules teardown, so this post still runs after it.
            EventBus.getDefault().post(new UpdateProfileEvent());
        } else {
            CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
        }
    }
}
