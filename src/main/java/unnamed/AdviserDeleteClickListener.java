/*
 * Cancels the menu dialog, then sends a close request for the activity's current question through
 * the activity's query object.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * Closes the menu, then closes the asker's question (questions/close).
 */
public class AdviserDeleteClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;
	final Dialog dialog;

	public AdviserDeleteClickListener(AdviserDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// The question is read from the activity at click time, so its id is that of the question
		// held then.
		LawbabyUtil.questionclose(AdviserDetailActivity.getQuery(activity), AdviserDetailActivity.getQuestion(activity)._id);
	}
}
