/*
 * Receives the message-check response requested by MsgCheckRunnable2 and rebroadcasts its notify
 * value on the default EventBus as a MessageUpdateEvent. Failed, aborted or non-zero-status
 * responses are only printed to standard output and post nothing.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.event.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

class MsgCheckCallback4 extends AjaxCallback<MsgCheckResult> {
    final MsgCheckRunnable2 task;

    MsgCheckCallback4(MsgCheckRunnable2 task) {
        this.task = task;
    }

    public void callback(String url, MsgCheckResult json,
                         AjaxStatus status) {
        handleResult(url, json, status);
    }

    public void handleResult(String url, MsgCheckResult json,
                             AjaxStatus status) {
        if (MsgCheckCallback4.this == null
                || MsgCheckCallback4.this.getAbort() || json == null || json.status != 0) {
            // Prints null when no response arrived, otherwise the non-zero status code.
            System.out.println("MsgCheckResult: error" + (json == null ? null : json.status));
            return;
        }
        System.out.println("MsgCheckResult:" + json.notify);
        EventBus.getDefault().post(new MessageUpdateEvent(json.notify));
    }
}
