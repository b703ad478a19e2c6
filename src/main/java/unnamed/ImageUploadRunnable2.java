/*
 * Optimizes the image at select.s, then uploads the same file with uploadImageUpyun. When both a
 * url and a bitmap come back, it stores the bitmap and passes it to select.inter.uploadImage with
 * the url and its width and height as strings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.UploadUtils;

public class ImageUploadRunnable2 implements Runnable {
    final BaseImageActivity activity;

    public ImageUploadRunnable2(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s);
        String url = UploadUtils.uploadImageUpyun(ImageUtils.getSDPath(activity) + activity.select.s);
        if (url != null && !"".equals(url) && bitmap != null) {
            activity.select.currentbitmap = bitmap;
            if (activity.select.inter != null) {
                activity.select.inter.uploadImage(bitmap, url, bitmap.getWidth() + "", bitmap.getHeight() + "");
            }
        } else {
            // When the url is null or empty, or the bitmap is null, the loading dialog is
            // cancelled and a fixed short toast shown; weixinDialog must be non-null on this path.
            activity.weixinDialog.cancel();
            CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片有问题 url 是空");
        }
    }
}
