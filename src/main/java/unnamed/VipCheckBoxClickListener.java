package unnamed;

import android.view.View;

import com.torlavia.client.adapter.UserVipListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class VipCheckBoxClickListener implements View.OnClickListener {
    
    final UserVipListAdapter adapter;
    final UserResult_User user;
    
    public VipCheckBoxClickListener(UserVipListAdapter a, UserResult_User u){
        adapter = a;
        user = u;
    }
    
    @Override
    public void onClick(View v) {
        UserVipListAdapter.getActivity(adapter).clearCheckBox(v, user);
    }
}
