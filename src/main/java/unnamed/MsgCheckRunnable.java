/*
 * Starts an unread-message check for the logged-in user, reusing the fragment's msgCheckProtocol
 * and its AQuery instance; the answer arrives in a new MsgCheckCallback.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.fragment.MainCommunityFragment;
import com.torlavia.client.protocol.LawbabyApi;

public class MsgCheckRunnable implements Runnable{
	
	final MainCommunityFragment fragment;
	
	public MsgCheckRunnable(MainCommunityFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Nothing is sent when no user id is set or the id is empty.
		if(GlobalConstants.userid != null && !GlobalConstants.userid.equals("")){
			if(fragment.msgCheckProtocol == null){
				fragment.msgCheckProtocol = LawbabyApi.checkMsglist(GlobalConstants.userid);	
			}else{
				// When the protocol is reused, the earlier request is cancelled before the new
				// callback is attached and the request is executed again.
				fragment.msgCheckProtocol.cancelRequest();
			}
			
			fragment.msgCheckProtocol.callback(new MsgCheckCallback(this));
			fragment.msgCheckProtocol.execute(fragment.aq,-1L);	
		}
	}

}
