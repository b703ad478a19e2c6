/*
 * Click handler that closes the password-recovery activity by calling finish on it.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.UserFindpwdActivity;

public class FindpwdFinishClickListener implements View.OnClickListener{

	final UserFindpwdActivity activity;
	public FindpwdFinishClickListener(UserFindpwdActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View listener) {
		activity.finish();
	}

}
