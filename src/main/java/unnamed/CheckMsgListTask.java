package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.fragment.MainCommunityFragment0;
import com.torlavia.client.protocol.LawbabyApi;

/**
 * 检查未读消息
 */
public class CheckMsgListTask implements Runnable {
    
    final MainCommunityFragment0 fragment;
    
    public CheckMsgListTask(MainCommunityFragment0 f){
        fragment = f;
    }
    
    @Override
    public void run() {
        if (GlobalConstants.userid != null && !GlobalConstants.userid.equals("")) {
            if (fragment.msgCheckProtocol == null) {
                fragment.msgCheckProtocol = LawbabyApi.checkMsglist(GlobalConstants.userid);
            } else {
                fragment.msgCheckProtocol.cancelRequest();
            }
            fragment.msgCheckProtocol.callback(new MsgCheckCallback2(this));
            fragment.msgCheckProtocol.execute(fragment.aq, -1L);
        }
    }
    
}
