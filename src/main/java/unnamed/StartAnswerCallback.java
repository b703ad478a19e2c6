/*
 * Handles the reply to a start-answer request, and cancels weixinDialog first whatever the result.
 * On status 0 it shows the answer layout in place of the input layout. If an answer came back, it
 * moves the current answer from status 1 to 2 and adds the new one. Other statuses toast the
 * message, and a null response only closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.StartAnswerResult;

public class StartAnswerCallback extends AjaxCallback<StartAnswerResult> {
	final AdviserDetailActivity activity;

	public StartAnswerCallback(final AdviserDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void callback(String url, StartAnswerResult json, AjaxStatus status) {
		onStartAnswerResult(url, json, status);
	}

	public void onStartAnswerResult(String url, StartAnswerResult response,
			AjaxStatus status) {
		activity.weixinDialog.cancel();
		if (response != null) {
			if (response.status == 0) {
				AdviserDetailActivity.getAnswerLayout(activity).setVisibility(View.VISIBLE);
				AdviserDetailActivity.getInputLayout(activity).setVisibility(View.GONE);
				if (response.answer != null) {
					// Only status 1 advances to 2. Any other status of the current answer is left
					// unchanged before the new answer is added.
					if (AdviserDetailActivity.getCurrentAnswer(activity).status == 1) {
						AdviserDetailActivity.getCurrentAnswer(activity).status = 2;
					}
					AdviserDetailActivity.addAnswer(activity, response.answer);
				}
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, response.msg);
			}
		}
	}
}
