/*
 * Re-optimizes every image in Bimp.paths into the realpaths entry at the same index. Each index
 * whose optimization returns null is dropped, and then handler2 is posted to the activity's
 * handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

import java.util.ArrayList;
import java.util.List;

public class RemoveInvalidPathsTask implements Runnable {
    final BaseImageEntrustActivity activity;

    public RemoveInvalidPathsTask(BaseImageEntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int index = 0;
        List<Integer> ii = new ArrayList<Integer>();
        // Failing indexes are only recorded during this loop and removed after it, so the list
        // being iterated is not changed mid-loop.
        for (String string : Bimp.paths) {
            Log.i("jindan", string + "===" + Bimp.realpaths.get(index));
            Bitmap bm = ImageUtils.imageOptimize(string, Bimp.realpaths.get(index));
            if (bm == null)
                ii.add(index);
            index++;
        }
        // Removes from the highest index down so lower indexes stay valid, e.g. failures at 1 and
        // 3 remove 3 first, then 1.
        for (int k = ii.size() - 1; k >= 0; k--) {
            Bimp.removePath(ii.get(k));
        }
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler2;
        activity.handler.sendMessage(m);
    }
}
