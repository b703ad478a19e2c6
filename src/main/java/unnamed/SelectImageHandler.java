/*
 * Handler that finishes image selection for the entrust activity, switching on the select.handler1
 * and select.handler2 message codes. For handler1 in type 1, it adds the new file to Bimp, inserts
 * its real path into select.paths, closes the loading dialog and refreshes the adapter; types 3
 * and 4 call select.inter.handlerResult instead. For handler2 in type 1, it rebuilds select.paths
 * from Bimp.realpaths with a trailing "+" entry, and other types call handlerResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.photos.Bimp;

public class SelectImageHandler extends Handler
{
    public SelectImageHandler(BaseImageEntrustActivity baseimageentrustactivity)
    {
        super();
        activity = baseimageentrustactivity;
    }
    final BaseImageEntrustActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == activity.select.handler1)
        {
            if(activity.select.type == 1)
            {
                // Integer arithmetic, e.g. a 1080 by 1920 screen gives i = 720 and j = 640.
                int i = 2 * activity.select.screenWidth / 3;
                int j = activity.select.screenHeight / 3;
                // A missing or recycled bitmap only closes the dialog, so no path is added and
                // cnum does not advance.
                if(activity.select.currentbitmap != null && !activity.select.currentbitmap.isRecycled())
                {
                    // cnum++ uses the current number in this file name and then advances it, so
                    // the next capture gets a new name.
                    Bimp.addPath((new StringBuilder(String.valueOf(ImageUtils.getSDPath(activity)))).append(activity.select.stf).append(activity.select.cnum++).append(activity.select.TAGFOR9).toString(), activity);
                    int k;
                    // k is the last index of Bimp.paths, or 0 when it is empty, e.g. 3 paths give
                    // 2; the newest real path is inserted there, ahead of any later entry.
                    if(Bimp.paths.size() - 1 < 0)
                        k = 0;
                    else
                        k = Bimp.paths.size() - 1;
                    activity.select.paths.add(k, Bimp.realpaths.get(-1 + Bimp.realpaths.size()));
                    if(activity.weixinDialog != null && activity.weixinDialog.isShowing())
                        activity.weixinDialog.cancel();
                    if(activity.select.adapter != null)
                        activity.select.adapter.notifyDataSetChanged();
                } else
                if(activity.weixinDialog != null && activity.weixinDialog.isShowing())
                    activity.weixinDialog.cancel();
                return;
            }
            if((activity.select.type == 3 || activity.select.type == 4) && activity.select.inter != null)
            {
                activity.select.inter.handlerResult();
                return;
            }
        } else
        if(message.what == activity.select.handler2)
        {
            if(activity.select.type == 1)
            {
                if(activity.select.adapter != null)
                {
                    // The list is rebuilt only when an adapter exists, and the "+" entry always
                    // ends it.
                    activity.select.paths.clear();
                    activity.select.paths.addAll(Bimp.realpaths);
                    activity.select.paths.add("+");
                    activity.select.adapter.notifyDataSetChanged();
                }
                if(activity.weixinDialog != null && activity.weixinDialog.isShowing())
                {
                    activity.weixinDialog.cancel();
                    return;
                }
            } else
            {
                if(activity.select.inter != null)
                {
                    activity.select.inter.handlerResult();
                    return;
                }
            }
        }
    }
}
