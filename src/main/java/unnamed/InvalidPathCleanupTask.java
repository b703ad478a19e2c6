/*
 * Re-optimizes every selected image, pairing each Bimp.paths entry with the realpaths entry at the
 * same index. It removes each pair whose optimize result is null, then sends select.handler2 to
 * the activity's handler.
 */
package unnamed;

import android.util.Log;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

import java.util.ArrayList;
import java.util.Iterator;

public class InvalidPathCleanupTask implements Runnable
{
    public InvalidPathCleanupTask(BaseImageAdviserActivity baseimageadviseractivity)
    {
        activity = baseimageadviseractivity;
    }
    final BaseImageAdviserActivity activity;

    @Override
    public void run()
    {
        // Indexes are collected first and removed afterwards, so the iteration over paths is not
        // disturbed. Removal runs from the highest index down so lower indexes stay valid, e.g.
        // failures at 1 and 3 remove 3, then 1.
        ArrayList arraylist = new ArrayList();
        int i = 0;
        for(Iterator iterator = Bimp.paths.iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            Log.i("jindan", (new StringBuilder(String.valueOf(s))).append("===").append((String)Bimp.realpaths.get(i)).toString());
            // i advances with the iterator, so realpaths must hold at least as many entries as
            // paths.
            if(ImageUtils.imageOptimize(s, (String)Bimp.realpaths.get(i)) == null)
                arraylist.add(Integer.valueOf(i));
            i++;
        }

        // drop every path whose image could not be optimized
        for(int j = arraylist.size() - 1; j >= 0; j--) Bimp.removePath(((Integer)arraylist.get(j)).intValue());
        android.os.Message message = activity.handler.obtainMessage();
        message.what = activity.select.handler2;
        activity.handler.sendMessage(message);
    }
}
