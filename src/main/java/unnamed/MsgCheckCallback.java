/*
 * Receives the unread-message check started by MsgCheckRunnable. On a status-0 result it posts a
 * MessageUpdateEvent carrying result.notify on the default EventBus; in every other case it only
 * prints an error line.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.event.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

class MsgCheckCallback extends AjaxCallback{
	
	final MsgCheckRunnable parent;
	
	MsgCheckCallback(MsgCheckRunnable parent){
		super();
		this.parent = parent;
	}
	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		onMsgCheckResult(url, (MsgCheckResult)object, status);
	}
	public void onMsgCheckResult(String url, MsgCheckResult result, AjaxStatus status){
		if(this != null && !getAbort() && result != null && result.status == 0){
			System.out.println("MsgCheckResult:"+result.notify);
			EventBus.getDefault().post(new MessageUpdateEvent(result.notify));
		}else{
			// A null result prints "MsgCheckResult: error" with nothing after it, while a non-zero
			// status is appended, so status 1 gives "error1".
			System.out.println("MsgCheckResult: error"+(result != null ? result.status : ""));
		}
	}
}
