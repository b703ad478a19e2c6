/*
 * Reprocesses every selected image in Bimp. Each entry of Bimp.paths is optimized together with
 * the Bimp.realpaths entry at the same index, and entries whose bitmap comes back null are
 * removed. Afterwards handler2 is sent so the handler rebuilds the grid.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

import java.util.ArrayList;
import java.util.List;

public class OptimizeAllPathsRunnable implements Runnable {
    final BaseImageActivity activity;

    public OptimizeAllPathsRunnable(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = 0;
        // Failing indexes are only collected during the for-each over Bimp.paths, and the removals
        // wait until the loop is done.
        List<Integer> index = new ArrayList<Integer>();
        for (String s : Bimp.paths) {
            Log.i("jindan", s + "===" + Bimp.realpaths.get(i));
            Bitmap bitmap = ImageUtils.imageOptimize(s, Bimp.realpaths.get(i));
            if (bitmap == null) {
                index.add(i);
            }
            i++;
        }
        // Removal runs from the highest index down so earlier removals do not shift later ones.
        // With failures at 1 and 3, index 3 is removed first, then 1.
        for (int k = index.size() - 1; k >= 0; k--) {
            Bimp.removePath(index.get(k));
        }
        Message m = activity.handler.obtainMessage();
        m.what = activity.select.handler2;
        activity.handler.sendMessage(m);
    }
}
