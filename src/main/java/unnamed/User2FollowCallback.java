/*
 * Applies a successful follow request: it toasts success, records follow state 1 on User2Fragment
 * and switches the given icon to the followed drawable. Failures toast either the server's msg or,
 * when the device is offline with no body, a no-network notice, and leave the state and the icon
 * unchanged.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.fragment.User2Fragment;

public final class User2FollowCallback extends AjaxCallback<BaseResult> {

	final ImageView icon;

	public User2FollowCallback(ImageView icon) {
		this.icon = icon;
	}

	@Override
	public void callback(String url, BaseResult json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, BaseResult json,
			com.androidquery.callback.AjaxStatus status) {

		if (this == null || getAbort() || json == null) {
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		} else {
			if (json.status != 0) {
				// error handle
				CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
				return;
			}
			CommonUtil.toast(Toast.LENGTH_SHORT, "关注成功");
			// Set through a static call on User2Fragment, so the state is not tied to any one
			// fragment instance.
			User2Fragment.setFollowState(1);
			icon.setImageResource(R.drawable.user_follow);

		}

	}

}
