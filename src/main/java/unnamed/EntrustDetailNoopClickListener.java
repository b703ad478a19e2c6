/*
 * Holds an adapter reference and does nothing on click; attaching it still makes the target view
 * clickable.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.EntrustDetailAdapter;

public class EntrustDetailNoopClickListener implements OnClickListener
{
   final EntrustDetailAdapter adapter;

   public EntrustDetailNoopClickListener (EntrustDetailAdapter adapter)
   {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v)
   {
   }
}
