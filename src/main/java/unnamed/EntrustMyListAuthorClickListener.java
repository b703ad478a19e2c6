/*
 * Opens the author's profile for one question in the user's own entrust list, passing the author's
 * type as text and the author's id to UserActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.EntrustMyListAdapter;
import com.torlavia.client.bean.QuestionItem;

public class EntrustMyListAuthorClickListener implements View.OnClickListener{
	
	final EntrustMyListAdapter adapter;
    final QuestionItem item;
    
	public EntrustMyListAuthorClickListener(EntrustMyListAdapter adapter, QuestionItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(), UserActivity.class);
		// The adapter's context need not be an activity, and starting an activity from a
		// non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", String.valueOf(item.author.type));
		intent.putExtra("id", item.author._id);
		adapter.getContext().startActivity(intent);
	}

}
