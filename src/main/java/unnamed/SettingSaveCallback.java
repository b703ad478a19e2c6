/*
 * Handles the response to saving a setting. On status 0 it toasts success, returns the edited text
 * with result code 1, closes SettingActivity and posts an UpdateProfileEvent on the default
 * EventBus. Any other status toasts the server message, and a missing or aborted result toasts a
 * no-connection message only when offline.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.SettingActivity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.UpdateProfileEvent;

import de.greenrobot.event.EventBus;

public class SettingSaveCallback extends AjaxCallback<BaseResult> {

	final SettingActivity activity;

	public SettingSaveCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, BaseResult res, AjaxStatus status) {
		handleSaveResult(url, res, status);
	}

	public void handleSaveResult(final String url, final BaseResult res, AjaxStatus status) {

		if(this != null && !this.getAbort() && res != null){
			if(res.status == 0){
				CommonUtil.toast(Toast.LENGTH_SHORT, "修改成功");
				Intent intent = new Intent();
				// The text is read from the activity before finish(), while its views are still in
				// place.
				intent.putExtra("value", SettingActivity.getTextValue(activity));
				// Result code 1 with the "value" extra lets a caller that started this screen for
				// a result read the new text.
				activity.setResult(1, intent);
				activity.finish();
				// The event reaches any EventBus subscribers whether or not this activity has
				// closed yet.
				EventBus.getDefault().post(new UpdateProfileEvent());
			}else{
				CommonUtil.toast(Toast.LENGTH_SHORT, res.msg);
			}
		}else{
			if (!SystemInfoUtil.isNetworkAvailable())
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		}
	}
}
