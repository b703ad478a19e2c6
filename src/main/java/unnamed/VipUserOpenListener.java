package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.UserVipListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class VipUserOpenListener implements View.OnClickListener {
    
    final UserVipListAdapter adapter;
    final UserResult_User user;
    
    public VipUserOpenListener(UserVipListAdapter a, UserResult_User u){
        adapter = a;
        user = u;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent =new Intent(UserVipListAdapter.getActivity(adapter), UserActivity.class);
        intent.putExtra("type", String.valueOf(user.type));
        intent.putExtra("id", user._id);
        UserVipListAdapter.getActivity(adapter).startActivity(intent);
    }
}
