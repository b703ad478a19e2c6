/*
 * Starts a message check for the logged-in user, reusing the fragment's msgCheckProtocol across
 * runs and attaching a fresh MsgCheckCallback4 each time.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.protocol.LawbabyApi;

public class MsgCheckRunnable2 implements Runnable {
    final MainHomeFragment fragment;

    public MsgCheckRunnable2(MainHomeFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        // Does nothing when no user id is set, so checks run only once a user id exists.
        if (GlobalConstants.userid != null && !GlobalConstants.userid.equals(""))
        {
            if (fragment.msgCheckProtocol == null)
            {
                fragment.msgCheckProtocol = LawbabyApi
                        .checkMsglist(GlobalConstants.userid);
            }
            else
            {
                // An existing protocol has its pending request cancelled before it is reused.
                fragment.msgCheckProtocol.cancelRequest();
            }

            fragment.msgCheckProtocol.callback(new MsgCheckCallback4(MsgCheckRunnable2.this));
            fragment.msgCheckProtocol
                    .execute(fragment.aq, -1l);
        }
    }
}
