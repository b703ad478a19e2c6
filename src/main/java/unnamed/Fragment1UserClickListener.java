package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.fragment.MainCommunityFragment1;

import java.util.List;

public class Fragment1UserClickListener implements View.OnClickListener {
    
    final MainCommunityFragment1 fragment;
    final List items;
    final int position;
    
    public Fragment1UserClickListener(MainCommunityFragment1 f, List i, int pos){
        fragment = f;
        items = i;
        position = pos;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent =new Intent(fragment.getActivity(), UserActivity.class);
        intent.putExtra("type", String.valueOf(((UserResult_User)items.get(position)).type));
        intent.putExtra("id", ((UserResult_User)items.get(position))._id);
        fragment.getActivity().startActivity(intent);
        
    }
}
