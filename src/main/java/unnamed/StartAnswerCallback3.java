/*
 * Handles the reply to starting an answer. It closes the weixinDialog, then on status 0 shows the
 * chatting bar in place of the ask button. If an answer came back, it also moves the question from
 * status 1 to 2 and passes the answer to hasAnswerFromUser. A non-zero status shows the server
 * message, and a missing body only closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.StartAnswerResult;

public class StartAnswerCallback3 extends AjaxCallback<StartAnswerResult> {

	final EntrustDetailActivity activity;

	public StartAnswerCallback3(EntrustDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void callback(String url, StartAnswerResult json, AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, StartAnswerResult result,
			AjaxStatus status) {
		activity.weixinDialog.cancel();
		if (result != null) {
			if (result.status == 0) {
				EntrustDetailActivity.getChattingBar(activity).setVisibility(View.VISIBLE);
				EntrustDetailActivity.getAskButton(activity).setVisibility(View.GONE);
				if (result.answer != null) {
					// Only status 1 is promoted; any other question status is left as it is.
					if (EntrustDetailActivity.getQuestion(activity).status == 1) {
						EntrustDetailActivity.getQuestion(activity).status = 2;
					}
					EntrustDetailActivity.hasAnswerFromUser(activity, result.answer);
				}
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT,
						result.msg);
			}
		}
	}
}
