/*
 * Dialog button listener for the problem-teacher screen whose click does nothing, so the dialog's
 * own dismissal is the only effect; the stored activity is not read in this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.MainProblemTeacherActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
	
	MainProblemTeacherActivity activity;

	public DismissDialogListener2(MainProblemTeacherActivity activity) {
		this.activity = activity;	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
