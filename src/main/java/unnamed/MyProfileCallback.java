package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyProfileActivity;
import com.torlavia.client.bean.UserMyResult;

/**
 * Loads the user's profile into MyProfileActivity.
 */
public class MyProfileCallback extends AjaxCallback<UserMyResult> {

	final MyProfileActivity activity;

	public MyProfileCallback(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserMyResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}

	public void handleResult(String url, UserMyResult result, AjaxStatus status) {
		// On abort or a null result, hides the loading view and shows the network-error view. A
		// nonzero status hides the loading view and shows the server's message; only status 0 is
		// bound.
		if (this == null || getAbort() || result == null) {
			MyProfileActivity.getLoadingDialog(activity).setVisibility(View.GONE);
			MyProfileActivity.getNetNotView(activity).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		} else if (result.status != 0) {
			MyProfileActivity.getLoadingDialog(activity).setVisibility(View.GONE);
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		} else {
			// Stored first so the bind reads back the stored result.
			MyProfileActivity.setUserResult(activity, result);
			MyProfileActivity.bindUserResult(activity, MyProfileActivity.getUserResult(activity));
		}
	}
}
