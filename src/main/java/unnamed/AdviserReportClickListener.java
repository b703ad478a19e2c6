/*
 * Cancels the menu dialog, then sends a report for the current question's _id through the
 * activity's query object.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * Closes the menu, then reports the question (v1/report, type "1").
 */
public class AdviserReportClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;
	final Dialog dialog;

	public AdviserReportClickListener(AdviserDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// The question is read at click time, so the report targets whatever question the activity
		// holds then.
		LawbabyUtil.report(AdviserDetailActivity.getQuery(activity), AdviserDetailActivity.getQuestion(activity)._id, "1");
	}
}
