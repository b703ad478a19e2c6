/*
 * Click handler for the Alipay option of a payment dialog: it cancels the dialog, then asks the
 * activity to pay through Alipay for the current question, the answer's author and the price
 * captured at construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.QuestionAnswer;

public class AlipayPayClickListener implements View.OnClickListener {

	final EntrustDetailActivity activity;
	final Dialog dialog;
	final QuestionAnswer answer;
	final String price;

	public AlipayPayClickListener(EntrustDetailActivity activity, Dialog dialog,
			QuestionAnswer answer, String price) {
		this.activity = activity;
		this.dialog = dialog;
		this.answer = answer;
		this.price = price;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// 支付宝付款
		activity.alipay(EntrustDetailActivity.getQuestion(activity)._id,
				answer.author._id, price);
	}
}
