/*
 * Click handler on the login screen that hands every click to the activity's useDialogselect
 * method.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserLoginActivity;

public class LoginDialogClickListener implements View.OnClickListener{

	final UserLoginActivity activity;
	public LoginDialogClickListener(UserLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		
		//创建Dialog对话框
		activity.useDialogselect();
		
	}

}
