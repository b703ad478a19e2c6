/*
 * Key listener for weixinDialog. On a back-key press it calls showDialog on the activity it
 * reaches through its two parents, and it returns false so the key is not consumed and the
 * dialog's own handling still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WeixinDialogBackKeyListener implements DialogInterface.OnKeyListener {
	final WeixinDialogKeyRunnable parent;
	WeixinDialogBackKeyListener(WeixinDialogKeyRunnable parent) {
		this.parent = parent;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
	                     KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				parent.parent.activity.showDialog();
			}
		}
		return false;
	}
}
