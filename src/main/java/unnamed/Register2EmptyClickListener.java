/*
 * Click handler whose onClick has no body, so a view it is set on takes clicks without reacting to
 * them.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserRegister2Activity;

public class Register2EmptyClickListener implements View.OnClickListener{

	final UserRegister2Activity activity;
	public Register2EmptyClickListener(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		//no action
	}

}
