/*
 * Click listener with an empty onClick; attaching it marks the target view clickable, so taps are
 * taken with no action.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.AdviserDetailAdapter;

public class AdviserDetailPlaceholderClickListener implements OnClickListener
{
   final AdviserDetailAdapter adapter;

   public AdviserDetailPlaceholderClickListener (AdviserDetailAdapter adapter)
   {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v)
   {
   }
}
