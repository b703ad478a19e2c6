/*
 * Optimizes the image select.s under the SD path and uploads it to upyun, then passes the bitmap,
 * url, width and height to select.inter. A null or empty url or a null bitmap cancels weixinDialog
 * and shows a toast instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.UploadUtils;

public class UploadImageTask implements Runnable {
    final BaseImageEntrustActivity activity;

    public UploadImageTask(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bm = ImageUtils.imageOptimize(ImageUtils.getSDPath(activity) + activity.select.s);
        String url = UploadUtils.uploadImageUpyun(ImageUtils.getSDPath(activity) + activity.select.s);
        if (url == null || "".equals(url) || bm == null) {
            activity.weixinDialog.cancel();
            CommonUtil.toast(Toast.LENGTH_SHORT, "上传图片有问题 url 是空");
            return;
        }
        activity.select.currentbitmap = bm;
        // Without an inter listener the bitmap is stored but nothing is reported and the dialog is
        // left as is.
        if (activity.select.inter != null)
            activity.select.inter.uploadImage(bm, url, bm.getWidth() + "", bm.getHeight() + "");
    }
}
