package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.UserSelListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class SelectedUserPositionListener implements View.OnClickListener {
    
    final UserSelListAdapter adapter;
    final int position;
    
    public SelectedUserPositionListener(UserSelListAdapter a, int p){
        adapter = a;
        position = p;
    }
    
    @Override
    public void onClick(View v) {
        UserResult_User user = adapter.getItem(position);
        Intent intent =new Intent(UserSelListAdapter.getActivity(adapter), UserActivity.class);
        intent.putExtra("type", String.valueOf(user.type));
        intent.putExtra("id", user._id);
        UserSelListAdapter.getActivity(adapter).startActivity(intent);
    }
}
