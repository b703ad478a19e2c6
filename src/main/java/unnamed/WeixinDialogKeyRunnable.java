/*
 * Runs as a posted task after weixinDialogInit and sets the back-key listener on the activity's
 * weixinDialog.
 */
package unnamed;

class WeixinDialogKeyRunnable implements Runnable {
	final WeixinDialogRunnable parent;
	WeixinDialogKeyRunnable(WeixinDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.weixinDialog
				.setOnKeyListener(new WeixinDialogBackKeyListener(this));
	}
}
