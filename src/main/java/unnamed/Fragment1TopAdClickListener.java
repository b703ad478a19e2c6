package unnamed;

import android.view.View;

import com.torlavia.client.bean.TopAds;
import com.torlavia.client.fragment.MainCommunityFragment1;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class Fragment1TopAdClickListener implements View.OnClickListener {
    
    final MainCommunityFragment1 fragment;
    
    public Fragment1TopAdClickListener(MainCommunityFragment1 f){
        fragment = f;
    }
    
    @Override
    public void onClick(View v) {
        StatUtil.onEvent(fragment.getActivity(), "topictop");
        TopAds ad = (TopAds)v.getTag();
        SchemaUtil.open(fragment.getActivity(), ad.url);
    }
}
