/*
 * Click handler for a special entry on the home screen. It logs a statistics event named from
 * index, then opens the url of the InitTag at position in items if that url is non-empty.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.bean.InitTag;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

import java.util.List;

public class HomeSpecialClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    /**
     * index is used only for the event name; the list entry is picked by position, a separate
     * value.
     */
    final int index;
    final List items;
    final int position;
    
    public HomeSpecialClickListener(MainHomeFragment mainhomefragment, int i, List list, int j)
    {
        super();
        this.fragment = mainhomefragment;
        this.index = i;
        this.items = list;
        this.position = j;
    }
    
    @Override
    public void onClick(View view) {
        // The event is logged before the url check, so clicks on entries with no url are still
        // counted. For example, index 1 gives "special2".
        StatUtil.onEvent(fragment.context(), (new StringBuilder()).append("special").append(index + 1).toString());
        String s = ((InitTag)items.get(position)).url;
        if(s != null && !s.equals(""))
            SchemaUtil.open(fragment.getActivity(), s);
    }

}
