/*
 * Handles the reply to a topic post. Aborted calls or null results cancel weixinDialog and toast
 * only when offline. A non-zero status shows result.msg when it is non-empty and cancels the
 * dialog. Status 0 posts RefreshTopicFragmentEvent and finishes the activity.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.RefreshTopicFragmentEvent;

import de.greenrobot.event.EventBus;

class PostTopicCallback extends AjaxCallback {
    final PostAdviserTask task;

    PostTopicCallback(PostAdviserTask task) {
        this.task = task;
    }

    @Override
    public void callback(String url, Object result, AjaxStatus status) {
        // A reply of any type other than BaseResult would throw ClassCastException here.
        handleResult(url, (BaseResult) result, status);
    }

    public void handleResult(String url, BaseResult result, AjaxStatus status) {
        Log.i("jindant", result + "===");
        if (this == null || getAbort() || result == null) {
            task.activity.weixinDialog.cancel();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
        } else {
            if (result.status != 0 && result.msg != null && !result.msg.equals(""))
                CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
            if (result.status != 0) {
                task.activity.weixinDialog.cancel();
            } else {
                EventBus.getDefault().post(new RefreshTopicFragmentEvent());
                task.activity.finish();
            }
        }
    }
}
