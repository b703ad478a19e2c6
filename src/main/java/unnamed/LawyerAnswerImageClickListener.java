/*
 * Opens PageScrollNewActivity from the adapter's context to show the lawyer answer's single image.
 * A one-element list holding the image url is sent under onlyimages, with position 0, so the
 * viewer starts on that image.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.LawyerAnswer;

import java.util.ArrayList;

public class LawyerAnswerImageClickListener implements View.OnClickListener {
    final EntrustDetailAdapter adapter;
    final LawyerAnswer answer;

    public LawyerAnswerImageClickListener(EntrustDetailAdapter aadapter, LawyerAnswer aanswer) {
        adapter = aadapter;
        answer = aanswer;
    }

    @Override
    public void onClick(View v) {
         ArrayList<String> images = new ArrayList<String>();
         images.add(answer.image.url);
         Intent intent = new Intent(adapter.getContext(),
                 PageScrollNewActivity.class);
         intent.putExtra("onlyimages", images);
         // Position 0 is the only valid index in the one-element list.
         intent.putExtra("position", 0);
         adapter.getContext().startActivity(intent);
    }
}
