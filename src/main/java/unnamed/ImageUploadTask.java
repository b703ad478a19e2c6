/*
 * Optimizes the image at the SD path plus select.s and uploads the same file through
 * uploadImageUpyun, one step after the other on the calling thread. It then gives select.inter the
 * bitmap, the returned url, and the bitmap's width and height as text.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.UploadUtils;

public class ImageUploadTask implements Runnable
{
    public ImageUploadTask(BaseImageAdviserActivity baseimageadviseractivity)
    {
        activity = baseimageadviseractivity;
    }
    final BaseImageAdviserActivity activity;

    @Override
    public void run()
    {
        Bitmap bitmap = ImageUtils.imageOptimize((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.s).toString());
        String s = UploadUtils.uploadImageUpyun((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.s).toString());
        // Both a url and a bitmap are required. If either is missing, the loading dialog is
        // cancelled and a short toast shown. When select.inter is null, a success only stores the
        // bitmap.
        if(s != null && !"".equals(s) && bitmap != null)
        {
            activity.select.currentbitmap = bitmap;
            if(activity.select.inter != null)
            {
                activity.select.inter.uploadImage(bitmap, s, (new StringBuilder()).append(bitmap.getWidth()).toString(), (new StringBuilder()).append(bitmap.getHeight()).toString());
                return;
            }
        } else
        {
            activity.weixinDialog.cancel();
            CommonUtil.toast(Toast.LENGTH_SHORT, "\u4E0A\u4F20\u56FE\u7247\u6709\u95EE\u9898 url \u662F\u7A7A");
        }
    }
}
