/*
 * Posted 500 ms after a send click, and calls hideInputMode on the clicking listener's consult
 * activity.
 */
package unnamed;

class HideInputModeRunnable implements Runnable {
	final ChattingBarClickListener2 parent;
	HideInputModeRunnable(ChattingBarClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.hideInputMode();
	}
}
