/*
 * Shows the activity's loading dialog, creating it on first use as neither cancelable nor closed
 * by an outside touch, so the user cannot dismiss it. A dialog that is already showing is left as
 * is. If creating or showing throws, an existing dialog is dismissed and the stack trace printed.
 */
package unnamed;

import com.torlavia.client.activity.BaseImageEntrustActivity;
import com.torlavia.client.widget.WeiXinLoadingDialog;

public class DialogShowTask implements Runnable
{
    public DialogShowTask(BaseImageEntrustActivity baseimageentrustactivity)
    {
        activity = baseimageentrustactivity;
    }
    final BaseImageEntrustActivity activity;

    @Override
    public void run()
    {
        try
        {
            if(activity.weixinDialog == null)
            {
                activity.weixinDialog = new WeiXinLoadingDialog(activity);
                activity.weixinDialog.setCanceledOnTouchOutside(false);
                activity.weixinDialog.setCancelable(false);
            }
            if(!activity.weixinDialog.isShowing())
            {
                activity.weixinDialog.show();
                return;
            }
        }
        catch(Exception exception)
        {
            if(activity.weixinDialog != null)
                activity.weixinDialog.dismiss();
            exception.printStackTrace();
        }
    }
}
