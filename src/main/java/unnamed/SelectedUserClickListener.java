package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.UserSelListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class SelectedUserClickListener implements View.OnClickListener {
    
    final UserSelListAdapter adapter;
    final UserResult_User user;
    
    public SelectedUserClickListener(UserSelListAdapter a, UserResult_User u){
        adapter = a;
        user = u;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent =new Intent(UserSelListAdapter.getActivity(adapter), UserActivity.class);
        intent.putExtra("type", String.valueOf(user.type));
        intent.putExtra("id", user._id);
        UserSelListAdapter.getActivity(adapter).startActivity(intent);
    }
}
