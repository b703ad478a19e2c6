/*
 * Click handler that cancels the dialog given to its constructor when the bound view is clicked;
 * it is built with a UserLoginActivity as well.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.UserLoginActivity;

public class DialogCancelClickListener5 implements View.OnClickListener{

	final UserLoginActivity activity;
	final Dialog dialog;
	public DialogCancelClickListener5(UserLoginActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View listener) {
		// cancel() runs the dialog's cancel listener, if one is set, and then dismisses the
		// dialog.
		dialog.cancel();
	}

}
