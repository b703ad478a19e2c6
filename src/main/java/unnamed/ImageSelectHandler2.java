/*
 * Handles messages sent by the image background tasks, reading the activity's shared select state.
 * handler1 means one image is ready: for type 1 its path is added to Bimp and the grid refreshed,
 * and for types 3 and 4 inter is told. handler2 means the whole selection was reprocessed: for
 * type 1 the grid list is rebuilt and the loading dialog closed, and otherwise inter is told. The
 * handler runs on the looper of the thread that built it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

public class ImageSelectHandler2 extends Handler {
    final BaseImageAdviserActivity activity;

    public ImageSelectHandler2(BaseImageAdviserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.select.handler1) {
            if (activity.select.type == 1) {
                int bitmapMax = activity.select.screenWidth * 2 / 3;
                int screenMax = activity.select.screenHeight / 3;
                if (activity.select.currentbitmap != null && !activity.select.currentbitmap.isRecycled()) {
                    // each picture gets its own numbered file name
                    Bimp.addPath(ImageUtils.getSDPath(activity) + activity.select.stf + (activity.select.cnum++) + activity.select.TAGFOR9, activity);

                    // The newest real path is inserted at index Bimp.paths.size() - 1, clamped to
                    // 0. If paths held [a, b, "+"] and Bimp now has 3 paths, it goes in at index
                    // 2, giving [a, b, c, "+"].
                    activity.select.paths.add(Bimp.paths.size() - 1 < 0 ? 0 : Bimp.paths.size() - 1, Bimp.realpaths.get(Bimp.realpaths.size() - 1));

                    if (activity.weixinDialog != null && activity.weixinDialog.isShowing()) {
                    }

                    if (activity.select.adapter != null) {
                        activity.select.adapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or recycled bitmap means there is nothing to add, so only the loading
                    // dialog is closed.
                    if (activity.weixinDialog != null && activity.weixinDialog.isShowing()) {
                        activity.weixinDialog.cancel();
                    }
                }
            } else if (activity.select.type == 3 || activity.select.type == 4) {
                if (activity.select.inter != null) {
                    activity.select.inter.handlerResult();
                }
            }
        } else if (msg.what == activity.select.handler2) {
            if (activity.select.type == 1) {
                if (activity.select.adapter != null) {
                    // The grid list is rebuilt from scratch, so entries removed from Bimp during
                    // reprocessing disappear here too.
                    activity.select.paths.clear();
                    activity.select.paths.addAll(Bimp.realpaths);
                    // The literal "+" is always kept as the final entry after all real paths.
                    activity.select.paths.add("+");
                    activity.select.adapter.notifyDataSetChanged();
                }

                if (activity.weixinDialog != null && activity.weixinDialog.isShowing()) {
                    activity.weixinDialog.cancel();
                }
            } else {
                // Every type other than 1 goes to inter, and only when inter is set.
                if (activity.select.inter != null) {
                    activity.select.inter.handlerResult();
                }
            }
        }
    }
}
