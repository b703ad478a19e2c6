package unnamed;

import android.view.View;

import com.torlavia.client.bean.InitTag;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;

import java.util.List;

/**
 * Bound to one tag position when created. The list must still hold an InitTag at index when
 * clicked.
 */
public class MainHomeTagClickListener implements View.OnClickListener{
    final MainHomeFragment fragment;
    final int index;
    final List tags;
    
    public MainHomeTagClickListener(MainHomeFragment fragment, List tags, int index) {
        this.fragment = fragment;
        this.tags = tags;
        this.index = index;
    }
    @Override
    public void onClick(View v) {
        String url = ((InitTag)tags.get(index)).url;
        // A null or empty url makes the click do nothing.
        if (url != null && !url.equals("")) {
           SchemaUtil.open(fragment.getActivity(), url);
        }
    }
}
