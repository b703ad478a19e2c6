/*
 * Behaves exactly like User2ListUserClickListener. It opens UserActivity from the adapter's
 * activity for the user captured at construction, passing the type converted to a string under
 * type and the id under id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.User2ListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class User2ListUserClickListenerCopy implements View.OnClickListener {
    final User2ListAdapter adapter;
    final UserResult_User user;

    public User2ListUserClickListenerCopy(User2ListAdapter aadapter,
            UserResult_User auser) {
        adapter = aadapter;
        user = auser;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(User2ListAdapter.getActivity(adapter),
                UserActivity.class);
        intent2.putExtra("type", String.valueOf(user.type));
        intent2.putExtra("id", user._id);
        User2ListAdapter.getActivity(adapter).startActivity(intent2);
    }
}
