/*
 * The cancel button of the exit dialog does nothing, so the dialog closes and the activity stays
 * open.
 */
package unnamed;

import android.content.DialogInterface;

class ExitCancelListener implements android.content.DialogInterface.OnClickListener{
	
	final ExitClickListener2 self;
	
	ExitCancelListener(ExitClickListener2 self) {
		this.self = self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
