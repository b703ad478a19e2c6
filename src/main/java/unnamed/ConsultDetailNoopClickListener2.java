/*
 * Keeps an adapter reference and does nothing on click; attaching it still makes the target view
 * clickable.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.adapter.ConsultDetailAdapter;

public class ConsultDetailNoopClickListener2 implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   public ConsultDetailNoopClickListener2 (ConsultDetailAdapter adapter)
   {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v)
   {
   }
}
