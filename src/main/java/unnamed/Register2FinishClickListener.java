/*
 * Click handler that closes the second registration screen by calling finish on the activity it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserRegister2Activity;

public class Register2FinishClickListener implements View.OnClickListener{

	final UserRegister2Activity activity;
	public Register2FinishClickListener(UserRegister2Activity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		activity.finish();
	}

}
