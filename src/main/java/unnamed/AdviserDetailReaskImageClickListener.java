/*
 * Opens PageScrollNewActivity to show the single image attached to a user reask, starting at
 * position 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.UserReask;

import java.util.ArrayList;

public class AdviserDetailReaskImageClickListener implements OnClickListener
{
   final AdviserDetailAdapter adapter;

   final UserReask reask;

   public AdviserDetailReaskImageClickListener (AdviserDetailAdapter adapter, UserReask reask)
   {
      super();
      this.adapter = adapter;
      this.reask = reask;
   }

   @Override
   public void onClick(View v)
   {
       // Only reask.image.url goes in the list, so position 0 is its sole entry; reask and its
       // image must be non-null.
       ArrayList<String> imgs = new ArrayList<String>();
       imgs.add(reask.image.url);
       Intent intent = new Intent(adapter.getContext(), PageScrollNewActivity.class);
       intent.putExtra("onlyimages", imgs);
       intent.putExtra("position", 0);
       adapter.getContext().startActivity(intent);
   }
}
