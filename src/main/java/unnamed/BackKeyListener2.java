/*
 * Key listener for the activity's weixinDialog: a Back key press calls the activity's showDialog,
 * reaching the activity through the setup objects that installed this listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {

	final WeixinKeyListenerSetup keyListenerSetup;

	BackKeyListener2(WeixinKeyListenerSetup weixinKeyListenerSetup) {
		keyListenerSetup = weixinKeyListenerSetup;
	}

	@Override
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) { // 覆写手机返回键
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				keyListenerSetup.setup.activity.showDialog();
			}
		}
		// Returning false leaves the event unconsumed, so the dialog still handles Back in its
		// usual way as well.
		return false;
	}
}
