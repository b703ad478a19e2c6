/*
 * Click handler for one complaint choice. It calls questiontoushu with the activity's query
 * object, the current question's id, that question's order id and the reason 态度差, then cancels its
 * dialog. The question and its order must both be non-null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class AttitudeComplaintListener implements View.OnClickListener {
	final ConsultDetailActivity activity;
	final Dialog dialog;

	public AttitudeComplaintListener(ConsultDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		LawbabyUtil.questiontoushu(ConsultDetailActivity.getAQuery(activity), ConsultDetailActivity.getQuestion(activity)._id,
				ConsultDetailActivity.getQuestion(activity).order._id, "态度差");
		dialog.cancel();
	}
}
