/*
 * Handles the entrusts list response for MyQuestionActivity: it always ends the list's
 * pull-to-refresh, then passes a status-0 result to the activity. Any other result shows the
 * no-network view with a toast of the server message; a missing or aborted result shows that view
 * and a no-connection toast only when offline.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyQuestionActivity;
import com.torlavia.client.bean.EntrustsResult;

public class MyEntrustsCallback extends AjaxCallback<EntrustsResult> {

	final MyQuestionActivity activity;

	public MyEntrustsCallback(MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, EntrustsResult res, AjaxStatus status) {
		handleEntrustsResult(url, res, status);
	}

	public void handleEntrustsResult(final String url, final EntrustsResult res, AjaxStatus status) {

		// Posting to the list view runs onRefreshComplete on its thread after this handler, in
		// every outcome.
		MyQuestionActivity.getListView(activity).post(new MyEntrustsStopRefreshRunnable(this));

		// Aborted requests and null results share the error branch; res.msg is shown only when a
		// result arrived.
		if(this != null && !this.getAbort() && res != null){
			if(res.status == 0)
				MyQuestionActivity.onEntrustsResult(activity, res);
			else{
				MyQuestionActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, res.msg);
			}
		}else{
			MyQuestionActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		}
	}
}
