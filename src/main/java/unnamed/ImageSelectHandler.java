/*
 * Handles image selection results, branching on the message code (handler1 or handler2) and on the
 * select type. For type 1 it maintains the photo list: handler1 appends the photo
 * ImageOptimizeTask just compressed, and handler2 rebuilds the list from Bimp.realpaths. The other
 * types hand the result to select.inter instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

/**
 * 处理handler
 */
public class ImageSelectHandler extends Handler {
    final BaseImageActivity activity;

    public ImageSelectHandler(BaseImageActivity baseImageActivity) {
        this.activity = baseImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == this.activity.select.handler1) {
            if (this.activity.select.type == 1) {
                int screenWidth2 = this.activity.select.screenWidth * 2 / 3;
                int screenHeight2 = this.activity.select.screenHeight / 3;
                if ((this.activity.select.currentbitmap != null) && (!this.activity.select.currentbitmap.isRecycled())) {
                    // cnum++ builds the path with the current number and then advances it, so the
                    // next camera shot writes a new file. The path matches the one
                    // ImageOptimizeTask compressed.
                    Bimp.addPath(ImageUtils.getSDPath(this.activity) + this.activity.select.stf + this.activity.select.cnum++ + this.activity.select.TAGFOR9, this.activity);

                    // The insert position is Bimp.paths.size() - 1, never below 0. For example,
                    // with 3 entries in Bimp.paths the newest real path goes to index 2 of
                    // select.paths.
                    this.activity.select.paths.add(Bimp.paths.size() - 1 < 0 ? 0 : Bimp.paths.size() - 1, Bimp.realpaths.get(Bimp.realpaths.size() - 1));
                    if ((this.activity.weixinDialog != null) && (this.activity.weixinDialog.isShowing())) {
                    }
                    if (this.activity.select.adapter != null) {
                        this.activity.select.adapter.notifyDataSetChanged();
                    }
                } else if ((this.activity.weixinDialog != null) && (this.activity.weixinDialog.isShowing())) {
                    this.activity.weixinDialog.cancel();
                }
            } else if ((this.activity.select.type == 3) || (this.activity.select.type == 4)) {
                if (this.activity.select.inter != null) {
                    this.activity.select.inter.handlerResult();
                }
            }
        } else if (msg.what == this.activity.select.handler2) {
            if (this.activity.select.type == 1) {
                if (this.activity.select.adapter != null) {
                    // Rebuilt from scratch so select.paths mirrors Bimp.realpaths plus a final "+"
                    // entry. For example, two real paths give three items.
                    this.activity.select.paths.clear();
                    this.activity.select.paths.addAll(Bimp.realpaths);
                    this.activity.select.paths.add("+");
                    this.activity.select.adapter.notifyDataSetChanged();
                }
                if ((this.activity.weixinDialog != null) && (this.activity.weixinDialog.isShowing())) {
                    this.activity.weixinDialog.cancel();
                }
            } else if (this.activity.select.inter != null) {
                this.activity.select.inter.handlerResult();
            }
        }
    }
}
