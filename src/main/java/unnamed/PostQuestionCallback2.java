/*
 * Handles the server reply after a question is posted from the activity held by PostTopicTask. A
 * missing or aborted reply closes the waiting dialog and warns only when offline. A nonzero status
 * shows any non-empty message and closes the dialog. On status zero it broadcasts refresh and
 * close-post events on EventBus, clears Bimp's selections and the selection count, and opens
 * PaymentActivity when the returned question carries an order id.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaymentActivity;
import com.torlavia.client.bean.QuestionResult;
import com.torlavia.client.event.Event_ClosePostTopic;
import com.torlavia.client.event.RefreshTopicFragmentEvent;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

/**
 * 更新列表 提问回调
 *
 */
class PostQuestionCallback2 extends AjaxCallback<QuestionResult> {

    final PostTopicTask postHolder;

    PostQuestionCallback2(PostTopicTask pt) {
        this.postHolder = pt;
    }

    public void callback(String url, QuestionResult result, AjaxStatus status) {
        handleResult(url, result, status);
    }

    /**
     * 处理返回数据
     */
    public void handleResult(String url, QuestionResult result, AjaxStatus status) {
        // The result may still be null here; string concatenation prints it as null rather than
        // throwing.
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
        // The toast and the dialog close are separate checks, so a failure with an empty or null
        // message still closes the dialog, just without a toast.
        if (result.status != 0) {
            postHolder.activity.weixinDialog.cancel();
        } else {// 更新列表
            EventBus.getDefault().post(new RefreshTopicFragmentEvent());
            EventBus.getDefault().post(new Event_ClosePostTopic());
            Bimp.clearOpts();
            // Resets the selection count together with Bimp's cleared selections.
            postHolder.activity.select.cnum = 0;
            // Payment starts only when the question, its order and the order's id are all present;
            // a question without an order stops after the events.
            if (result.question != null && result.question.order != null
                    && result.question.order._id != null) {
                // The question, its order, and the activity's target and nick travel as extras
                // under the keys question, order, target and nick.
                Intent intent = new Intent(postHolder.activity, PaymentActivity.class);
                intent.putExtra("question", result.question);
                intent.putExtra("order", result.question.order);
                intent.putExtra("target", postHolder.activity.target);
                intent.putExtra("nick", postHolder.activity.nick);
                postHolder.activity.startActivity(intent);
            }
        }
    }
}
