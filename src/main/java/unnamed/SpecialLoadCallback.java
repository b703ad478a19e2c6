/*
 * Handles the reply to a special-page data request. It first posts a SpecialRefreshRunnable to the
 * list view, then on status 0 stores the result on the activity and renders it with showSpecial. A
 * nonzero status, an abort or an empty reply shows the no-network view; server errors also toast
 * their message.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.SpecialActivity;
import com.torlavia.client.bean.SpecialResult;

public class SpecialLoadCallback extends AjaxCallback<SpecialResult> {

	final SpecialActivity activity;

	public SpecialLoadCallback(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, SpecialResult json, AjaxStatus status) {
		handleSpecialResult(url, json, status);
	}

	public void handleSpecialResult(String url, SpecialResult json,
			AjaxStatus status) {
		// Posted to the view's message queue, so it runs after this method returns rather than
		// inline.
		SpecialActivity.getListView(activity).post(new SpecialRefreshRunnable(this));

		if (this != null && !getAbort() && json != null) {
			if (json.status != 0) {
				SpecialActivity.getNetNotView(activity).show();
				CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
			} else {
				// Stored before rendering, so the SpecialButton listeners can read it on a later
				// click.
				SpecialActivity.setSpecialResult(activity, json);
				SpecialActivity.showSpecial(activity, json);
			}
		} else {
			SpecialActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
}
