/*
 * Failure step posted by ProfileUploadHandler. It closes the profile activity's progress dialog
 * and toasts that the image upload failed.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;

class ProfileUploadFailTask implements Runnable {

  final ProfileUploadHandler handler;

  ProfileUploadFailTask(final ProfileUploadHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    handler.owner.activity.weixinDialog.cancel();
    CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
  }
}
