/*
 * Focus listener that hides the btn_send2 button when the watched view loses focus. Gaining focus
 * changes nothing here.
 */
package unnamed;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.torlavia.client.R;
import com.torlavia.client.activity.TopicDetailActivity;

public class TopicDetailFocusListener implements OnFocusChangeListener {
	
	final TopicDetailActivity activity;

	public TopicDetailFocusListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			TopicDetailActivity.getQuery(activity).id(R.id.btn_send2).visibility(View.GONE);
		}
	}

}
