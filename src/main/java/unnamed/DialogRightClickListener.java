/*
 * Click listener that passes a tap to the handler's handRight method, along with the dialog it was
 * built with; a null handler makes the click do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.utils.Util.DialogInterfaceS;

public final class DialogRightClickListener implements View.OnClickListener {

	final Dialog dialog;
	final DialogInterfaceS handler;

	public DialogRightClickListener(DialogInterfaceS handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (handler != null) {
			handler.handRight(dialog);
		}
	}

}
