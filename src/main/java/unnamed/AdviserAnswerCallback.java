/*
 * Takes the parsed AnswerResult of an answer post. On status 0 it passes the returned answers to
 * AdviserDetailActivity.addAnswer; otherwise it toasts the server's message.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.AnswerResult;

/**
 * Adds the answers the server returns for a sent text answer; any other status shows its message.
 */
public class AdviserAnswerCallback extends AjaxCallback<AnswerResult> {
	final AdviserDetailActivity activity;

	public AdviserAnswerCallback(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, AnswerResult result, AjaxStatus status) {
		// A null result, as when the request or parsing failed, is dropped without any message.
		if (result != null) {
			if (result.status == 0) {
				// Status 0 with no answer payload leaves the page unchanged.
				if (result.answer != null) {
					AdviserDetailActivity.addAnswer(activity, result.answer);
				}
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			}
		}
	}
}
