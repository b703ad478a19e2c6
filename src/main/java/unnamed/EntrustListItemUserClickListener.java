/*
 * Opens the profile of the user shown at a fixed row of the entrust list, starting UserActivity
 * from the adapter's activity with the user's type and id as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.EntrustListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class EntrustListItemUserClickListener implements View.OnClickListener {
	
	final EntrustListAdapter adapter;
	final int position;
	
	public EntrustListItemUserClickListener(EntrustListAdapter adapter,
			int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The row is read from the adapter at click time, not at bind time, so it reflects
		// whatever item sits at that position when tapped; that item must be a UserResult_User or
		// the cast fails.
		UserResult_User rst = (UserResult_User) adapter.getItem(position);
		Intent intent = new Intent(EntrustListAdapter.getActivity(adapter), UserActivity.class);
		intent.putExtra("type", String.valueOf(rst.type));
		intent.putExtra("id", rst._id);
		EntrustListAdapter.getActivity(adapter).startActivity(intent);
	}

}
