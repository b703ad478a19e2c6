/*
 * Handles a page of adviser questions for MyAdviserActivity. It clears the refresh and loading
 * indicators, stores the result on the activity and toggles the launch5 view by result code. On
 * page 1 or a reset it records the author, shows the adviser header and empties the adapter before
 * the new questions are added.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.my.MyAdviserActivity;
import com.torlavia.client.bean.AdvisersResult;

public class MyAdviserListCallback extends AjaxCallback<AdvisersResult> {

	final MyAdviserActivity activity;
	final boolean reset;

	public MyAdviserListCallback(MyAdviserActivity activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	public void callback(String url, AdvisersResult object, AjaxStatus status) {

		handleResult(url, object, status);
	}

	public void handleResult(String url, AdvisersResult object, AjaxStatus status) {

		MyAdviserActivity.getListView(activity).onRefreshComplete();
		MyAdviserActivity.getLoadingDialog(activity).setVisibility(View.GONE);
		if (this == null || this.getAbort() || object == null || object.status != 0) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}
		MyAdviserActivity.setAdviserResult(activity, object);
		MyAdviserActivity.getListView(activity).setVisibility(View.VISIBLE);
		// Only codes above 1 show launch5; a code of 1 or less hides it.
		if (object.code > 1) {
			MyAdviserActivity.getQuery(activity).id(R.id.launch5).visibility(View.VISIBLE);
		} else {
			MyAdviserActivity.getQuery(activity).id(R.id.launch5).visibility(View.GONE);
		}

		if (MyAdviserActivity.getPage(activity) == 1 || reset) {
			// The author is taken only from page 1 or a reset, so later pages leave it unchanged.
			activity.author = object.author;
			MyAdviserActivity.showAdviser(activity, object);
			MyAdviserActivity.getAdapter(activity).clear();
		}
		if (object.questions != null && object.questions.size() > 0) {
			MyAdviserActivity.getAdapter(activity).addAll(object.questions);
		}

		// Past page one, a missing or short question list means the end was reached. For example,
		// page 2 returning 7 of 10 items shows the toast.
		if (MyAdviserActivity.getPage(activity) > 1
				&& (object.questions == null || object.questions.size() < MyAdviserActivity
						.getPageSize(activity))) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "已经是最后一页");
		}

	}
}
