/*
 * Handles the topics response for MyTopicActivity: it always ends the list's pull-to-refresh, then
 * passes a status-0 result to showResult. Any other status shows the no-network view and toasts
 * the server message; a missing or aborted result shows that view and a no-connection toast only
 * when offline.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyTopicActivity;
import com.torlavia.client.bean.TopicsResult;

public class MyTopicTopicsCallback extends AjaxCallback<TopicsResult> {

	final MyTopicActivity activity;

	public MyTopicTopicsCallback(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, TopicsResult res, AjaxStatus status) {
		handleTopicsResult(url, res, status);
	}

	public void handleTopicsResult(final String url, final TopicsResult res, AjaxStatus status) {

		// Posted so onRefreshComplete runs on the list view's thread after this handler, whatever
		// the outcome.
		MyTopicActivity.getListView(activity).post(new MyTopicStopRefreshRunnable(this));

		// A null result or an aborted request takes the error branch; res.msg is read only when a
		// result exists.
		if(this != null && !this.getAbort() && res != null){
			if(res.status == 0)
				MyTopicActivity.showResult(activity, res);
			else{
				MyTopicActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, res.msg);
			}
		}else{
			MyTopicActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		}
	}
}
