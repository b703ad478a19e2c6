/*
 * Handles loading the question on the payment-success screen, with three cases. A missing or
 * aborted result shows the no-network view, plus a toast when no network is present. A non-zero
 * status shows that view and the server's msg. Otherwise the question is passed to
 * activity.showData.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.PaySuccessActivity;
import com.torlavia.client.bean.QuestionResult;

public class QuestionLoadCallback extends AjaxCallback<QuestionResult> {
	
	PaySuccessActivity activity;

	public QuestionLoadCallback(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, QuestionResult object, AjaxStatus status) {
		handleQuestionResult(url, object, status);
	}
	
	public void handleQuestionResult(String url, QuestionResult result, AjaxStatus status) {
		if (this == null || getAbort() || result == null) {
			PaySuccessActivity.getNetNotView(activity).show();
			
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		} else if (result.status != 0) {
			PaySuccessActivity.getNetNotView(activity).show();
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		}
		else {
			activity.showData(result.question);
		}
	}
}
