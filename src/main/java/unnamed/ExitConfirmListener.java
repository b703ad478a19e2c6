/*
 * The confirm button of ExitClickListener2's dialog finishes the activity and empties the static
 * Bimp.paths list.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.photos.Bimp;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener{
	
	final ExitClickListener2 self;
	
	ExitConfirmListener(ExitClickListener2 self) {
		this.self = self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		self.self.finish();
		Bimp.paths.removeAll(Bimp.paths);
		
	}
}
