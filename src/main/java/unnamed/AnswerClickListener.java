/*
 * Forwards every click to AdviserDetailActivity.useReportselect and does nothing else.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * The header's more button: opens the action menu for the current user's role.
 */
public class AnswerClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;

	public AnswerClickListener(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.useReportselect();
	}
}
