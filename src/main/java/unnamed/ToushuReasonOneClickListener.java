/*
 * Cancels the complaint menu, then sends a complaint through LawbabyUtil.questiontoushu. The call
 * uses the activity's query object, the question's id, its order's id and the fixed reason string.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

/**
 * Closes the menu, then files the complaint "态度差" against the question's order.
 */
public class ToushuReasonOneClickListener implements View.OnClickListener {
	final AdviserDetailActivity activity;
	final Dialog dialog;

	public ToushuReasonOneClickListener(AdviserDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The menu is closed first, so it is already gone when the request is built; a null
		// question or order would throw only after that.
		dialog.cancel();
		LawbabyUtil.questiontoushu(AdviserDetailActivity.getQuery(activity), AdviserDetailActivity.getQuestion(activity)._id,
				AdviserDetailActivity.getQuestion(activity).order._id, "态度差");
	}
}
