/*
 * Handles the reply to an adviser question post. Aborted calls or null results cancel weixinDialog
 * and warn only when offline. A non-zero status shows any server message and cancels the dialog.
 * Status 0 posts refresh and close events, clears the image selection state and, when the reply
 * carries an order id, opens PaymentActivity.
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

class PostQuestionCallback extends AjaxCallback {
    final PostAdviserTask task;

    PostQuestionCallback(PostAdviserTask task) {
        this.task = task;
    }

    @Override
    public void callback(String url, Object result, AjaxStatus status) {
        // The cast requires the request to be typed for QuestionResult; a null result passes
        // through the cast.
        handleResult(url, (QuestionResult) result, status);
    }

    public void handleResult(String url, QuestionResult result, AjaxStatus status) {
        Log.i("jindant", result + "===");
        // Failures other than a lost network cancel the dialog without any message.
        if (this == null || getAbort() || result == null) {
            task.activity.weixinDialog.cancel();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
        } else {
            if (result.status != 0 && result.msg != null && !result.msg.equals(""))
                CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
            // The dialog is cancelled only on error statuses; the success branch leaves it open.
            if (result.status != 0) {
                task.activity.weixinDialog.cancel();
            } else {
                EventBus.getDefault().post(new RefreshTopicFragmentEvent());
                EventBus.getDefault().post(new Event_ClosePostTopic());
                // Clearing Bimp and resetting cnum to 0 resets the image state before the next
                // post.
                Bimp.clearOpts();
                task.activity.select.cnum = 0;
                // Payment opens only when question, order and order._id are all present; otherwise
                // the success path ends after the events.
                if (result.question != null && result.question.order != null && result.question.order._id != null) {
                    Intent intent = new Intent(task.activity, PaymentActivity.class);
                    intent.putExtra("question", result.question);
                    intent.putExtra("order", result.question.order);
                    // The full target string is passed, including any part after '|' that the
                    // request itself dropped.
                    intent.putExtra("target", task.activity.target);
                    task.activity.startActivity(intent);
                }
            }
        }
    }
}
