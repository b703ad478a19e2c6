/*
 * On every click, opens a fixed schema address through SchemaUtil from the fragment's activity.
 * Nothing from the clicked view is used.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;

public class HomeTopicTalksClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    
    public HomeTopicTalksClickListener(MainHomeFragment mainhomefragment)
    {
        super();
        this.fragment = mainhomefragment;
    }
    
    @Override
    public void onClick(View view) {
        SchemaUtil.open(fragment.getActivity(), "xnfalv://xiniufalv.com/topictalks");
    }

}
