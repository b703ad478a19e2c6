/*
 * Opens MyAdviser2Activity for the user at the stored list position. The item is fetched from the
 * adapter at click time, and only its id is passed, under id; unlike the user listeners, no type
 * extra is sent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.my.MyAdviser2Activity;
import com.torlavia.client.adapter.User3ListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class User3ListAdviserClickListener implements View.OnClickListener {
    final User3ListAdapter adapter;
    final int position;

    public User3ListAdviserClickListener(User3ListAdapter aadapter, int aposition) {
        adapter = aadapter;
        position  = aposition;
    }

    @Override
    public void onClick(View v) {
        UserResult_User person = adapter.getItem(position);
        Intent intent2 = new Intent(User3ListAdapter.getActivity(adapter),
                MyAdviser2Activity.class);
        intent2.putExtra("id", person._id);
        User3ListAdapter.getActivity(adapter).startActivity(intent2); 
    }
}
