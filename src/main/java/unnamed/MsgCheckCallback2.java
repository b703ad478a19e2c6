package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.torlavia.client.bean.MsgCheckResult;
import com.torlavia.client.event.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

class MsgCheckCallback2 extends AjaxCallback{
    
    final CheckMsgListTask task;
    
    MsgCheckCallback2(CheckMsgListTask t){
        super();
        task = t;
    }
    
    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        handleMsgCheckResult(url, (MsgCheckResult)object, status);
    }

    public void handleMsgCheckResult(String url, MsgCheckResult msgCheckResult, AjaxStatus status) {
        if (this != null && !this.getAbort() && msgCheckResult != null && msgCheckResult.status == 0) {
            System.out.println("MsgCheckResult:" + msgCheckResult.notify);
            EventBus.getDefault().post(new MessageUpdateEvent(msgCheckResult.notify));
        } else {
            System.out.println("MsgCheckResult: error" + (msgCheckResult != null ? msgCheckResult.status : null));
        }
    }
}
