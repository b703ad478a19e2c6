/*
 * Click handler that moves from the account screen to MyBuyActivity, passing the current user id
 * under the "userid" key. The id is read when the click happens, not when the listener is built.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.my.MyAccountActivity;
import com.torlavia.client.activity.my.MyBuyActivity;
import com.torlavia.client.utils.SchemaUtil;

public class MyAccountBuyListener implements OnClickListener {
	
	final MyAccountActivity activity;

	public MyAccountBuyListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SchemaUtil.redirect(activity, MyBuyActivity.class, "userid",
				MyAccountActivity.getUserId(activity));
	}

}
