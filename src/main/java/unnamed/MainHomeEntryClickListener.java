/*
 * Click listener for one home entry. It reads the InitTag at its fixed index in the shared tag
 * list and opens that tag's URL through SchemaUtil with the fragment's activity.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.bean.InitTag;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

public class MainHomeEntryClickListener implements View.OnClickListener{
    final MainHomeFragment fragment;
    final int index;
    final List tags;
    
    public MainHomeEntryClickListener(MainHomeFragment fragment, List tags, int index) {
        this.fragment = fragment;
        this.tags = tags;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        String url = ((InitTag)tags.get(index)).url;
        // A null or empty URL makes the click do nothing. The element is fetched when clicked, so
        // later changes to the list affect which tag is opened.
        if (url != null && !url.equals("")) {
           SchemaUtil.open(fragment.getActivity(), url);
        }
    }
}
