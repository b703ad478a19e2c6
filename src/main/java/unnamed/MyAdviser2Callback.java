/*
 * Handles a page of adviser questions for MyAdviser2Activity, feeding the list adapter and the
 * activity's stored result. A pull or load starts the request, and this callback ends it. The
 * refresh and loading indicators are cleared first. A good result then either replaces the list,
 * on the first page or a reset, or is appended to it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAdviser2Activity;
import com.torlavia.client.bean.AdvisersResult;

public class MyAdviser2Callback extends AjaxCallback<AdvisersResult> {

	final MyAdviser2Activity activity;
	final boolean reset;

	public MyAdviser2Callback(MyAdviser2Activity activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	public void callback(String url, AdvisersResult object, AjaxStatus status) {

		handleResult(url, object, status);
	}

	public void handleResult(String url, AdvisersResult object, AjaxStatus status) {

		// The indicators are cleared before any check, so they stop on failure as well as on
		// success.
		MyAdviser2Activity.getListView(activity).onRefreshComplete();
		MyAdviser2Activity.getLoadingDialog(activity).setVisibility(View.GONE);
		if (this == null || this.getAbort() || object == null || object.status != 0) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
				// When offline, the no-network view appears only if the users list is empty, so an
				// offline refresh keeps showing what is already loaded.
				if (MyAdviser2Activity.getUsers(activity).size() == 0) {
					MyAdviser2Activity.getNetNotView(activity).setVisibility(View.VISIBLE);
				}
			}
			return;
		}
		MyAdviser2Activity.setAdviserResult(activity, object);
		MyAdviser2Activity.getListView(activity).setVisibility(View.VISIBLE);
		if (object.author != null) {
			MyAdviser2Activity.getAdapter(activity).setAuthor(object.author);
		}

		// Page 1 or a reset clears the adapter before the new questions are added, so old items
		// are replaced rather than kept.
		if (MyAdviser2Activity.getPage(activity) == 1 || reset) {
			MyAdviser2Activity.showAdviser(activity, object);
			MyAdviser2Activity.getAdapter(activity).clear();
		}
		if (object.questions != null && object.questions.size() > 0) {
			MyAdviser2Activity.getAdapter(activity).addAll(object.questions);
		}

		// A short page past page one marks the end: with page size 10, page 3 returning 4 items
		// shows the last-page toast. Page 1 never shows it.
		if (MyAdviser2Activity.getPage(activity) > 1
				&& (object.questions == null || object.questions.size() < MyAdviser2Activity
						.getPageSize(activity))) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "已经是最后一页");
		}

	}
}
