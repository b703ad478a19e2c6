/*
 * Click handler for a top user tag on the home screen. It logs the "usertop" event, then opens
 * UserActivity for the InitTag at position in items, passing its type as text and its _id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.fragment.MainHomeFragment;
import com.torlavia.client.utils.StatUtil;

import java.util.List;

public class HomeUserTagClickListener implements View.OnClickListener {

    final MainHomeFragment fragment;
    
    final List items;
    
    final int position;
    
    public HomeUserTagClickListener(MainHomeFragment mainhomefragment, List list, int i)
    {
        super();
        this.fragment = mainhomefragment;
        this.items = list;
        this.position = i;
    }
    
    @Override
    public void onClick(View view) {
        StatUtil.onEvent(fragment.context(), "usertop");
        Intent intent = new Intent(fragment.getActivity(), UserActivity.class);
        // The list is read at click time, so it must still hold at least position+1 entries; e.g.
        // position 3 needs four. Every entry must be an InitTag, or the cast throws.
        intent.putExtra("type", String.valueOf(((InitTag)items.get(position)).type));
        intent.putExtra("id", ((InitTag)items.get(position))._id);
        fragment.getActivity().startActivity(intent);
    }

}
