/*
 * Posted with a 500 ms delay by the entrust chat bar listener, and calls hideInputMode on that
 * listener's activity.
 */
package unnamed;

class EntrustHideInputModeRunnable implements Runnable {
	final EntrustChattingBarClickListener parent;
	EntrustHideInputModeRunnable(EntrustChattingBarClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.hideInputMode();
	}
}
