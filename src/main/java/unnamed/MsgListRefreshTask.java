package unnamed;

import com.torlavia.client.fragment.MainCommunityFragment0;

public class MsgListRefreshTask implements Runnable {
    
    final MainCommunityFragment0 fragment;
    
    public MsgListRefreshTask(MainCommunityFragment0 f) {
        this.fragment = f;
    }
    
    @Override
    public void run() {
        fragment.checkMsgList();
    }
    
}
