/*
 * Opens PageScrollNewActivity to show a lawyer answer's single image, passing a one-element URL
 * list and start position 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.LawyerAnswer;

import java.util.ArrayList;

public class ConsultDetailLawyerImageClickListener implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   final LawyerAnswer answer;

   public ConsultDetailLawyerImageClickListener (ConsultDetailAdapter adapter, LawyerAnswer answer)
   {
      super();
      this.adapter = adapter;
      this.answer = answer;
   }

   @Override
   public void onClick(View v)
   {
       // The list holds only answer.image.url, so 0 is its only valid position; answer and
       // answer.image must be non-null here.
       ArrayList<String> imgs = new ArrayList<String>();
       imgs.add(answer.image.url);
       Intent intent = new Intent(adapter.getContext(), PageScrollNewActivity.class);
       intent.putExtra("onlyimages", imgs);
       intent.putExtra("position", 0);
       adapter.getContext().startActivity(intent);
   }
}
