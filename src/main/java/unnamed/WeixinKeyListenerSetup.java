/*
 * Attaches a BackKeyListener2 to the activity's weixinDialog, running as the step posted by
 * WeixinDialogSetup.
 */
package unnamed;

class WeixinKeyListenerSetup implements Runnable {

	final WeixinDialogSetup setup;

	WeixinKeyListenerSetup(WeixinDialogSetup weixinDialogSetup) {
		setup = weixinDialogSetup;
	}

	@Override
	public void run() {
		setup.activity.weixinDialog.setOnKeyListener(new BackKeyListener2(
				this));
	}
}
