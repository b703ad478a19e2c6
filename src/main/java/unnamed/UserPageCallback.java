/*
 * Loads a user page into UserFragment: on status 0 it stores the result in the fragment and then
 * shows the stored page. Any failure hides the loading view and shows the fragment's no-network
 * view, adding a toast of the server's msg on a rejection, or a no-network toast when the device
 * is offline.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.UserPage2Result;
import com.torlavia.client.fragment.UserFragment;

public class UserPageCallback extends AjaxCallback<UserPage2Result> {

	final UserFragment fragment;

	public UserPageCallback(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String url, UserPage2Result json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, UserPage2Result json,
			com.androidquery.callback.AjaxStatus status) {

		if (this == null || getAbort() || json == null) {
			UserFragment.getLoadingDialog(fragment).setVisibility(View.GONE);
			UserFragment.getNetNotView(fragment).show();
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
			return;
		}

		if (json.status != 0) {
			// error handle
			UserFragment.getLoadingDialog(fragment).setVisibility(View.GONE);
			CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
			UserFragment.getNetNotView(fragment).show();
			return;
		}

		UserFragment.setUserPage(fragment, json);

		// showUserPage reads the page back through getUserPage, so it must be stored first.
		UserFragment.showUserPage(fragment,
				UserFragment.getUserPage(fragment));

	}

}
