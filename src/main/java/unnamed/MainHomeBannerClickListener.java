/*
 * Click listener for one home banner. It reads the InitTag at its fixed index in the tag list and
 * opens that tag's URL through SchemaUtil with the fragment's activity.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.bean.InitTag;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

public class MainHomeBannerClickListener implements View.OnClickListener{
    final MainHomeFragment fragment;
    final int index;
    final List tags;
    
    public MainHomeBannerClickListener(MainHomeFragment fragment, List tags, int index) {
        this.fragment = fragment;
        this.tags = tags;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        String url = ((InitTag)tags.get(index)).url;
        // Null or empty URLs are ignored, so a banner without a link does nothing. The list is
        // read at click time, so it must still hold an InitTag at index then.
        if (url != null && !url.equals("")) {
           SchemaUtil.open(fragment.getActivity(), url);
        }
    }
}
