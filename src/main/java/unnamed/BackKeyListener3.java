/*
 * Listens for keys on a dialog of MainProblemTeacherActivity and calls its showDialog when the
 * back key is pressed down.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torlavia.client.activity.MainProblemTeacherActivity;

public class BackKeyListener3 implements DialogInterface.OnKeyListener {
	
	final MainProblemTeacherActivity self;
	
	public BackKeyListener3(MainProblemTeacherActivity self) {
		this.self = self;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			self.showDialog();
		}
		// Returning false leaves the key unconsumed, so the dialog still applies its own back-key
		// handling.
		return false;
	}
	
}
