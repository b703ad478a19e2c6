/*
 * Runnable that checks the message list for the logged-in user. It keeps one protocol object on
 * the me fragment, and each run routes the reply to a new MsgCheckCallback3.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.fragment.MainMeFragment;
import com.torlavia.client.protocol.LawbabyApi;

public class MainMeMsgCheckTask implements Runnable {
    final MainMeFragment fragment;
    
    public MainMeMsgCheckTask(MainMeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // No request is made while the global user id is null or empty.
        if (GlobalConstants.userid == null || GlobalConstants.userid.equals(""))
            return;
        // The protocol is built once with the user id current at that moment. Later runs cancel
        // its pending request and execute the same object again.
        if (fragment.msgCheckProtocol == null)
            fragment.msgCheckProtocol = LawbabyApi.checkMsglist(GlobalConstants.userid);
        else
            fragment.msgCheckProtocol.cancelRequest();
        // The callback is replaced on every run before execute, so only the newest request reports
        // back through it.
        fragment.msgCheckProtocol.callback(new MsgCheckCallback3(this));
        fragment.msgCheckProtocol.execute(fragment.aq, -1L);
    }
}
