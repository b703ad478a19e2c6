package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.UserVipListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class VipUserPositionListener implements View.OnClickListener {
    
    final UserVipListAdapter adapter;
    final int position;
    
    public VipUserPositionListener(UserVipListAdapter a, int p){
        adapter = a;
        position = p;
    }
    
    @Override
    public void onClick(View v) {
        UserResult_User user = adapter.getItem(position);
        Intent intent =new Intent(UserVipListAdapter.getActivity(adapter), UserActivity.class);
        intent.putExtra("type", String.valueOf(user.type));
        intent.putExtra("id", user._id);
        UserVipListAdapter.getActivity(adapter).startActivity(intent);
    }
}
