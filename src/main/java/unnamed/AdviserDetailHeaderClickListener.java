/*
 * Passes a tap on to the activity's iv_profilepic_guangjie image view by running that view's own
 * click handler.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.torlavia.client.R;
import com.torlavia.client.adapter.AdviserDetailAdapter;

public class AdviserDetailHeaderClickListener implements OnClickListener
{
   final AdviserDetailAdapter adapter;

   public AdviserDetailHeaderClickListener (AdviserDetailAdapter adapter)
   {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v)
   {
       ImageView iv = (ImageView)AdviserDetailAdapter.getActivity(adapter).findViewById(R.id.iv_profilepic_guangjie);
       // The lookup gives null when the activity's layout lacks that view, and the tap then does
       // nothing.
       if(iv!=null) iv.callOnClick();
   }
}
