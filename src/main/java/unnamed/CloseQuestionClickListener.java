/*
 * Sends a close request for the question the activity currently holds, through the activity's
 * query object, with no dialog or confirmation step.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * The asker's close button: closes the question (questions/close).
 */
public class CloseQuestionClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;

	public CloseQuestionClickListener(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LawbabyUtil.questionclose(AdviserDetailActivity.getQuery(activity), AdviserDetailActivity.getQuestion(activity)._id);
	}
}
