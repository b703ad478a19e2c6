/*
 * Opens EntrustDetailActivity for the question captured at bind time, identifying it only by its
 * id under "questionid".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.adapter.EntrustMyListAdapter;
import com.torlavia.client.bean.QuestionItem;

public class EntrustMyListDetailClickListener implements View.OnClickListener {

	final EntrustMyListAdapter adapter;
    final QuestionItem item;
	
	public EntrustMyListDetailClickListener(EntrustMyListAdapter adapter, QuestionItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), EntrustDetailActivity.class);
		// Starting from the adapter's context, which may not be an activity, needs
		// FLAG_ACTIVITY_NEW_TASK; setFlags replaces any existing flags rather than adding to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("questionid", item._id);
		adapter.getContext().startActivity(intent);
	}

}
