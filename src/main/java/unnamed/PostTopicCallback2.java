/*
 * Handles the server reply after a topic is posted from the activity held by PostTopicTask. A
 * missing or aborted reply closes the waiting dialog and warns only when offline. A nonzero status
 * shows any non-empty message and closes the dialog. On status zero it broadcasts a refresh event,
 * navigates through SchemaUtil, then finishes the posting activity.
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
import com.torlavia.client.utils.SchemaUtil;

import de.greenrobot.event.EventBus;

class PostTopicCallback2 extends AjaxCallback<BaseResult> {

    final PostTopicTask postHolder;

    PostTopicCallback2(PostTopicTask pt) {
        this.postHolder = pt;
    }

    public void callback(String url, BaseResult result, AjaxStatus status) {
        handleResult(url, result, status);
    }

    /**
     * 处理返回数据
     */
    public void handleResult(String url, BaseResult result, AjaxStatus status) {
        Log.i("jindant", result + "===");
        if (this == null || this.getAbort() || result == null) {
            postHolder.activity.weixinDialog.cancel();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (result.status != 0 && result.msg != null && !result.msg.equals("")) {
            CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
        }
        if (result.status != 0) {
            postHolder.activity.weixinDialog.cancel();
        } else {// 更新列表
            EventBus.getDefault().post(new RefreshTopicFragmentEvent());
            // Example: topictype 2 or 3 goes to goMainTopic with parentSubtab; topictype 1, or any
            // other value, falls to goMainQuestion.
            if (postHolder.activity.topictype == 2 || postHolder.activity.topictype == 3) {
                SchemaUtil.goMainTopic(postHolder.activity, postHolder.activity.parentSubtab);
            } else {
                SchemaUtil.goMainQuestion(postHolder.activity);
            }
            // finish runs after the navigation call, so the next screen is requested before the
            // post screen closes.
            postHolder.activity.finish();
        }
    }
}
