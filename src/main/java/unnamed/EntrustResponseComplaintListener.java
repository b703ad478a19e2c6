/*
 * Click handler that calls questiontoushu with the entrust screen's query object, its question id,
 * that question's order id and the reason 反应差, then cancels its dialog. The question and its order
 * must be non-null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.protocol.LawbabyUtil;

public class EntrustResponseComplaintListener implements View.OnClickListener {
	final EntrustDetailActivity activity;
	final Dialog dialog;

	public EntrustResponseComplaintListener(EntrustDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		LawbabyUtil.questiontoushu(EntrustDetailActivity.getQuery(activity), EntrustDetailActivity.getQuestion(activity)._id,
				EntrustDetailActivity.getQuestion(activity).order._id, "反应差");
		dialog.cancel();
	}
}
