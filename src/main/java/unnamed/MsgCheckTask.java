/*
 * Runnable that asks the server for message updates for the current user, reusing one request
 * object stored on the fragment and attaching a new MsgCheckCallback5 each run.
 */
package unnamed;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.fragment.MainQuestionFragment_v3;
import com.torlavia.client.protocol.LawbabyApi;

public class MsgCheckTask implements Runnable {

	final MainQuestionFragment_v3 fragment;

	public MsgCheckTask(MainQuestionFragment_v3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// No request is made while the user id is null or empty.
		if (GlobalConstants.userid == null || GlobalConstants.userid.equals("")) {
			return;
		}

		if (fragment.msgCheckProtocol == null) {
			fragment.msgCheckProtocol = LawbabyApi
					.checkMsglist(GlobalConstants.userid);
		} else {
			fragment.msgCheckProtocol.cancelRequest();
		}

		fragment.msgCheckProtocol
				.callback((new MsgCheckCallback5(this)));
		fragment.msgCheckProtocol.execute(fragment.aq, -1L);

	}
}
