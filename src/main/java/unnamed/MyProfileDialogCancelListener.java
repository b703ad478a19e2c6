/*
 * Click handler that cancels the dialog it was given; the stored MyProfileActivity is never used
 * in onClick.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.my.MyProfileActivity;

public class MyProfileDialogCancelListener implements View.OnClickListener {

	final Dialog dialog;
	final MyProfileActivity activity;
	public MyProfileDialogCancelListener(MyProfileActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
