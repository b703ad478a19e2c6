/*
 * Runnable that calls checkMsgList on the held fragment each time it runs, on whatever thread or
 * handler it is posted to.
 */
package unnamed;

import com.torlavia.client.fragment.MainQuestionFragment_v3;

public class CheckMsgListTask2 implements Runnable {

	final MainQuestionFragment_v3 fragment;

	public CheckMsgListTask2(MainQuestionFragment_v3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.checkMsgList();
	}

}
