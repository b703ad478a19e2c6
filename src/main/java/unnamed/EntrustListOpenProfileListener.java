/*
 * Opens UserActivity for a user captured when the listener is built, passing the user's type and
 * id as extras and starting it from the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.EntrustListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class EntrustListOpenProfileListener implements View.OnClickListener {
	final EntrustListAdapter adapter;
	final UserResult_User user;
	public EntrustListOpenProfileListener(EntrustListAdapter adapter, UserResult_User user) {
		super();
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(EntrustListAdapter.getActivity(adapter), UserActivity.class);
		// The type is sent as a String, for example type 2 becomes "2", so the receiving screen
		// must read this extra as a string.
		intent.putExtra("type", String.valueOf(user.type));
		intent.putExtra("id", user._id);
		EntrustListAdapter.getActivity(adapter).startActivity(intent);
	}
}
