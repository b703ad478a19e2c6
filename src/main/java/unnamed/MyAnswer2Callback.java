/*
 * Handles the question-list reply for MyAnswer2Activity. It first queues a refresh-complete task,
 * then shows the network-error view on failure or passes a status-0 result to bindQuestions.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAnswer2Activity;
import com.torlavia.client.bean.QuestionsResult;

public class MyAnswer2Callback extends AjaxCallback<QuestionsResult> {

	final MyAnswer2Activity activity;

	public MyAnswer2Callback(MyAnswer2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, QuestionsResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, QuestionsResult result, AjaxStatus status) {
		// Queued before branching, so the pull indicator stops whatever the outcome.
		MyAnswer2Activity.getListView(activity).post(new MyAnswer2RefreshCompleteRunnable(this));
		// An aborted call or a null body shows the error view. The no-network toast appears only
		// when the device is offline.
		if (this == null || getAbort() || result == null) {
			MyAnswer2Activity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			// A nonzero status toasts the server's msg and binds nothing.
			if (result.status != 0) {
				MyAnswer2Activity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
				return;
			} else {
				MyAnswer2Activity.bindQuestions(activity, result);
			}
		}
	}
}
