/*
 * Dismisses whichever dialog it is handed; the which argument does not matter.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the delete-photo question: closes the dialog and keeps the photo.
 */
class DeletePhotoCancelListener implements android.content.DialogInterface.OnClickListener{
	final DeletePhotoClickListener self;

	DeletePhotoCancelListener(DeletePhotoClickListener self) {
		this.self = self;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
