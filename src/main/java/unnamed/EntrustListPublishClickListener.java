/*
 * Starts EntrustPublishActivity from the entrust list's activity with the captured user's id under
 * "target". Unlike the profile listeners, it sends only the id and no type, so the publish screen
 * opens aimed at that user.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.EntrustPublishActivity;
import com.torlavia.client.adapter.EntrustListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class EntrustListPublishClickListener implements View.OnClickListener{
	final EntrustListAdapter adapter;
	final UserResult_User user;
	public EntrustListPublishClickListener(EntrustListAdapter adapter, UserResult_User user) {
		super();
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(EntrustListAdapter.getActivity(adapter), EntrustPublishActivity.class);
		intent.putExtra("target", user._id);
		EntrustListAdapter.getActivity(adapter).startActivity(intent);
	}
}
