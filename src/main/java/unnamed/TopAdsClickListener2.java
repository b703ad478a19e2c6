/*
 * Click listener for top ads on the question screen. It logs a "questtop" stat event, then opens
 * the URL of the TopAds object stored as the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.bean.TopAds;
import com.torlavia.client.fragment.MainQuestionFragment;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class TopAdsClickListener2 implements View.OnClickListener{
    final MainQuestionFragment fragment;
    
    public TopAdsClickListener2(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        StatUtil.onEvent(fragment.getActivity(), "questtop");
        // The URL comes from the clicked view's tag, so one listener can serve every ad view as
        // long as each tag holds a TopAds.
        TopAds data= (TopAds)v.getTag();
        SchemaUtil.open(fragment.getActivity(), data.url);
    }
}
