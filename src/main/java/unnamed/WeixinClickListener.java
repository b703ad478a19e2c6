/*
 * Closes the payment choice dialog and starts the activity's weixin payment for the current
 * question, the chosen answer's author and the order number kept from construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.QuestionAnswer;

public class WeixinClickListener implements View.OnClickListener {

	final AdviserDetailActivity activity;
	final Dialog dialog;
	final QuestionAnswer answer;
	final String orderNo;

	public WeixinClickListener(AdviserDetailActivity activity, Dialog dialog,
			QuestionAnswer answer, String orderNo) {
		this.activity = activity;
		this.dialog = dialog;
		this.answer = answer;
		this.orderNo = orderNo;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();

		activity.weixin(AdviserDetailActivity.getQuestion(activity)._id,
				answer.author._id, orderNo);
	}

}
