/*
 * Handles the server reply after ProfileUploadHandler asks to store the uploaded image URL on the
 * profile. It always closes the progress dialog first. On status 0 it schedules
 * ProfileImageLoadTask, toasts success and posts UpdateProfileEvent; any other status toasts a
 * failure.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.event.UpdateProfileEvent;

import de.greenrobot.event.EventBus;

class ProfileUpdateCallback2 extends AjaxCallback<BaseResult> {

  final ProfileUploadHandler handler;
  /**
   * The uploaded image URL, read later by ProfileImageLoadTask; this is not the same value as the
   * request url parameter of callback.
   */
  final String url;

  ProfileUpdateCallback2(final ProfileUploadHandler handler, final String url) {
    super();
    this.handler = handler;
    this.url = url;
  }

  @Override
  public void callback(final String url, final BaseResult result, final AjaxStatus status) {
    handleResult(url, result, status);
  }

  public void handleResult(final String url, final BaseResult result, final AjaxStatus status) {
    handler.owner.activity.weixinDialog.cancel();
    // An aborted call or a missing result shows a toast only when the network is unavailable;
    // otherwise it returns without any message.
    if (this == null || getAbort() || result == null) {
      // action when at no network and disconnect with server
      if (!SystemInfoUtil.isNetworkAvailable()) {
        CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
      }
      return;
    }
    if (result.status == 0) {
      // 延迟加载新图片
      AQUtility.postDelayed(new ProfileImageLoadTask(this), 500);
      CommonUtil.toast(Toast.LENGTH_SHORT, "上传成功");
      EventBus.getDefault().post(new UpdateProfileEvent());

    } else {
      CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
    }
  }
}
