/*
 * Handles the question-list reply for MyAnswerActivity. It first posts a HolderStopRefreshTask,
 * then shows the network-error view on failure or passes a status-0 result to bindQuestions.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAnswerActivity;
import com.torlavia.client.bean.QuestionsResult;

public class MyAnswerCallback extends AjaxCallback<QuestionsResult> {

	final MyAnswerActivity activity;

	public MyAnswerCallback(MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, QuestionsResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, QuestionsResult result, AjaxStatus status) {
		// Posted to the list before branching, so the task is queued for every outcome.
		MyAnswerActivity.getListView(activity).post(new HolderStopRefreshTask(this));
		// An aborted call or a null body shows the error view. The no-network toast appears only
		// when the device is offline.
		if (this == null || getAbort() || result == null) {
			MyAnswerActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			// A nonzero status toasts the server's msg and binds nothing.
			if (result.status != 0) {
				MyAnswerActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
				return;
			} else {
				MyAnswerActivity.bindQuestions(activity, result);
			}
		}
	}
}
