/*
 * Defers a call to the fragment's checkMsgList until run, so the check can be posted to a handler
 * or executor.
 */
package unnamed;

import com.torlavia.client.fragment.MainCommunityFragment;

public class CheckMsgListRunnable implements Runnable {
	
	final MainCommunityFragment fragment;
	
	public CheckMsgListRunnable(MainCommunityFragment fragment){	
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.checkMsgList();	
	}
}
