/*
 * Behaves exactly like User4ListUserClickListener. It opens UserActivity from the adapter's
 * activity for the user captured at construction, passing the type converted to a string under
 * type and the id under id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.User4ListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class User4ListUserClickListenerCopy implements View.OnClickListener {
    final User4ListAdapter adapter;
    final UserResult_User user;

    public User4ListUserClickListenerCopy(User4ListAdapter aadapter,
            UserResult_User auser) {
        adapter = aadapter;
        user = auser;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(User4ListAdapter.getActivity(adapter),
                UserActivity.class);
        intent2.putExtra("type", String.valueOf(user.type));
        intent2.putExtra("id", user._id);
        User4ListAdapter.getActivity(adapter).startActivity(intent2);
    }
}
