/*
 * Failure step posted by ImageUploadHandler. It closes the owning activity's progress dialog and
 * shows a short toast saying the image upload failed.
 */
package unnamed;

import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;

class ImageUploadFailTask implements Runnable {
  final ImageUploadHandler handler;

  ImageUploadFailTask(final ImageUploadHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    handler.owner.activity.weixinDialog.cancel();
    CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片失败");
  }
}
