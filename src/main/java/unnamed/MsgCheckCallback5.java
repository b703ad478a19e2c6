/*
 * Receives the message-check response started by MsgCheckTask and posts the notify value as a
 * MessageUpdateEvent on the default EventBus.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.event.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

class MsgCheckCallback5 extends AjaxCallback<MsgCheckResult> {

	final MsgCheckTask task;

	MsgCheckCallback5(MsgCheckTask task) {
		this.task = task;
	}

	public void callback(String url, MsgCheckResult json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, MsgCheckResult json,
			com.androidquery.callback.AjaxStatus status) {

		// An abort, a missing body and a nonzero status take one path: print the status, or null
		// when there is no body, and post nothing.
		if (this == null || getAbort() || json == null || json.status != 0) {
			System.out.println("MsgCheckResult: error"
					+ (json == null ? null : json.status));
			return;
		}

		System.out.println("MsgCheckResult:" + json.notify);
		EventBus.getDefault().post(new MessageUpdateEvent(json.notify));

	}
}
