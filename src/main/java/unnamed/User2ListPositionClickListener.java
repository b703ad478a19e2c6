/*
 * Opens UserActivity for the user at a stored list position. The item is read from the adapter at
 * click time, so whatever is at that position then is used. The user's numeric type is sent as a
 * string under type, and its id under id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.User2ListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class User2ListPositionClickListener implements View.OnClickListener {

    final User2ListAdapter adapter;
    final int position;

    public User2ListPositionClickListener(User2ListAdapter aadapter,
            int aposition) {
        super();
        adapter = aadapter;
        position = aposition;
    }

    @Override
    public void onClick(View v) {

        UserResult_User person = adapter.getItem(position);
        Intent intent2 = new Intent(User2ListAdapter.getActivity(adapter),
                UserActivity.class);
        intent2.putExtra("type", String.valueOf(person.type));
        intent2.putExtra("id", person._id);
        User2ListAdapter.getActivity(adapter).startActivity(intent2);

    }

}
