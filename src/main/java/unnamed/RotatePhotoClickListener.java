/*
 * Rotates the current photo 90 degrees and saves it over the temp file named s1 at quality 100. It
 * then posts message 15, carrying the new bitmap, to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.client.utils.ImageUtils;

/**
 * 旋转图片 点击事件
 */
public class RotatePhotoClickListener implements View.OnClickListener {
    final AdviserPublishActivity activity;

    public RotatePhotoClickListener(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag blocks further rotation until something sets it back to true. A missing or
        // recycled bitmap is ignored.
        if ((this.activity.select.currentbitmap != null) && (!this.activity.select.currentbitmap.isRecycled()) && (this.activity.flag)) {
            this.activity.flag = false;
            Bitmap bp = AdviserPublishActivity.adjustPhotoRotation(this.activity.select.currentbitmap, 90);
            ImageUtils.dumpBitmap(bp, ImageUtils.getSDTPath(this.activity) + this.activity.select.s1, 100);
            this.activity.select.currentbitmap = bp;
            Message message = this.activity.handler.obtainMessage();
            message.obj = bp;
            message.what = 15;
            this.activity.handler.sendMessage(message);
        }
    }
}
