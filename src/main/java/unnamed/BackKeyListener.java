/*
 * Dialog key listener that calls showDialog on the publish activity when Back is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torlavia.client.activity.AdviserPublishActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {

	final AdviserPublishActivity activity;
	
	public BackKeyListener(AdviserPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Checking ACTION_DOWN keeps one press from firing twice, once on down and once on up.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			activity.showDialog();

		}
		// Returning false leaves the key unconsumed, so the dialog still gets its own Back
		// handling.
		return false;
	}
}
