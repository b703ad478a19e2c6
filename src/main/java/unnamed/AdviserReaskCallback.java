/*
 * Takes the parsed ReaskResult of a follow-up post. On status 0 it passes the returned asking list
 * to AdviserDetailActivity.addReasks; otherwise it toasts the server's message.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.ReaskResult;

/**
 * Adds the follow-ups the server returns for a sent text follow-up; any other status shows its
 * message.
 */
public class AdviserReaskCallback extends AjaxCallback<ReaskResult> {
	final AdviserDetailActivity activity;

	public AdviserReaskCallback(AdviserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, ReaskResult result, AjaxStatus status) {
		// A null result is ignored with no toast or view change.
		if (result != null) {
			if (result.status == 0) {
				// Status 0 without an asking payload leaves the page as it is.
				if (result.asking != null) {
					AdviserDetailActivity.addReasks(activity, result.asking);
				}
			} else {
				CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
			}
		}
	}
}
