/*
 * Click handler that cancels its dialog and calls the activity's weixin. It passes the current
 * question id, the author id of the answer given at construction and the stored text.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.QuestionAnswer;

public class ConsultWeixinListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;
	final QuestionAnswer answer;
	final String text;
	
	public ConsultWeixinListener(ConsultDetailActivity activity,
			final Dialog dialog, QuestionAnswer answer, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.answer = answer;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// The stored answer and its author must be non-null, because author._id is read directly.
		activity.weixin(ConsultDetailActivity.getQuestion(activity)._id, answer.author._id, text);
	}
}
