/*
 * Receives the message-check reply requested by MainMeMsgCheckTask and prints the outcome. On
 * status 0 it posts a MessageUpdateEvent with the reply's notify value on the default EventBus.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.event.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

class MsgCheckCallback3 extends AjaxCallback<MsgCheckResult> {
    final MainMeMsgCheckTask task;
    
    MsgCheckCallback3(MainMeMsgCheckTask task) {
        this.task = task;
    }
    @Override
    public void callback(String url, MsgCheckResult json, AjaxStatus status) {
        this.handleMsgCheckResult(url, json, status);
    }
    public void handleMsgCheckResult(String url, MsgCheckResult json, AjaxStatus status) {
        // Abort, a missing body and a non-zero status all take the error path. The status is
        // appended only when a body exists: status 2 prints "MsgCheckResult: error2", and a null
        // body prints "MsgCheckResult: error".
        if (this == null || this.getAbort() || json == null || json.status != 0) {
            System.out.println("MsgCheckResult: error" + (json != null ? String.valueOf(json.status) : ""));
        } else {
            System.out.println("MsgCheckResult:" + json.notify);
            EventBus.getDefault().post(new MessageUpdateEvent(json.notify));
        }
    }
}
