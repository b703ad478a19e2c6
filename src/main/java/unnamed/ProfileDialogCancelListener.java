/*
 * Click handler that cancels the dialog it was given; the stored MyProfile2Activity is never used
 * in onClick.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.my.MyProfile2Activity;

public class ProfileDialogCancelListener implements View.OnClickListener {

	final Dialog dialog;
	final MyProfile2Activity activity;
	public ProfileDialogCancelListener(MyProfile2Activity activity, Dialog dialog){
		this.activity = activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
