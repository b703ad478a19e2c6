/*
 * Behaves exactly like UserListUserClickListener. It opens UserActivity from the adapter's
 * activity for the user captured at construction, passing the type converted to a string under
 * type and the id under id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.UserListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class UserListUserClickListenerCopy implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserResult_User user;

    public UserListUserClickListenerCopy(UserListAdapter aadapter,
            UserResult_User auser) {
        adapter = aadapter;
        user = auser;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(UserListAdapter.getActivity(adapter),
                UserActivity.class);
        intent2.putExtra("type", String.valueOf(user.type));
        intent2.putExtra("id", user._id);
        UserListAdapter.getActivity(adapter).startActivity(intent2);
    }
}
