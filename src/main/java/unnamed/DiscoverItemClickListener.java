/*
 * Click handler for one discover item. When the item has a non-empty url, it logs a statistics
 * event numbered by position and opens the url through SchemaUtil. A null or empty url makes the
 * click do nothing.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.fragment.MainDiscoverFragment;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class DiscoverItemClickListener implements View.OnClickListener 
{
    final MainDiscoverFragment fragment;
    final String url;
    final int position;
    
    public DiscoverItemClickListener(MainDiscoverFragment maindiscoverfragment, String s, int i)
    {
        super();
        this.fragment = maindiscoverfragment;
        this.url = s;
        this.position = i;
    }
    
    @Override
    public void onClick(View view)
    {
        if(url != null && !url.equals(""))
        {
            // Event names are 1-based: position 0 logs "discover1" and position 2 logs
            // "discover3".
            StatUtil.onEvent(fragment.context(), (new StringBuilder()).append("discover").append(position + 1).toString());
            SchemaUtil.open(fragment.getActivity(), url);
        }
    }
}
