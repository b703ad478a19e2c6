package unnamed;

import android.view.View;

import com.torlavia.client.fragment.MainCommunityFragment1;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

public class Fragment1SchemaClickListener implements View.OnClickListener {
    
    final MainCommunityFragment1 fragment;
    final List items;
    final int position;
    
    public Fragment1SchemaClickListener(MainCommunityFragment1 f, List i, int pos){
        fragment = f;
        items = i;
        position = pos;
    }
    
    @Override
    public void onClick(View v) {
        String url = (String)((Object[])items.get(position))[2];
        if (url != null && !url.equals("")) {
            SchemaUtil.open(fragment.getActivity(), url);
        }
    }
}
