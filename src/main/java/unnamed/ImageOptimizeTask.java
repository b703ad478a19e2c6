/*
 * Compresses the photo named stf + cnum + TAGFOR9 on the SD path into a new jpg under the SD temp
 * path. It stores the resulting bitmap and its name in select, then posts message handler1 to the
 * activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

/**
 * 压缩图片
 */
public class ImageOptimizeTask implements Runnable {
    final BaseImageActivity activity;

    public ImageOptimizeTask(BaseImageActivity baseImageActivity) {
        this.activity = baseImageActivity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.imageOptimize(ImageUtils.getSDPath(this.activity)
                + this.activity.select.stf + this.activity.select.cnum + this.activity.select.TAGFOR9, ImageUtils.getSDTPath(this.activity) + Bimp.getRealOpt() + ".jpg");

        // These fields are set before the message is sent so ImageSelectHandler sees the new
        // bitmap. A null bitmap makes that handler cancel the loading dialog instead.
        this.activity.select.currentbitmap=bitmap;
        this.activity.select.s1= this.activity.select.stf + this.activity.select.cnum + this.activity.select.TAGFOR9;
        Message message = this.activity.handler.obtainMessage();
        message.what = this.activity.select.handler1;
        this.activity.handler.sendMessage(message);
    }
}
