/*
 * Shows the activity's shared loading dialog, creating it on first use so that neither back nor an
 * outside touch cancels it. It skips show when the dialog is already visible. If creating or
 * showing throws, the dialog is dismissed and the error printed.
 */
package unnamed;

import com.torlavia.client.activity.BaseImageAdviserActivity;
import com.torlavia.client.widget.WeiXinLoadingDialog;

public class ShowLoadingDialogRunnable implements Runnable {
    final BaseImageAdviserActivity activity;

    public ShowLoadingDialogRunnable(BaseImageAdviserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.weixinDialog == null) {
                activity.weixinDialog = new WeiXinLoadingDialog(activity);
                activity.weixinDialog.setCanceledOnTouchOutside(false);
                activity.weixinDialog.setCancelable(false);
            }
            if (!activity.weixinDialog.isShowing()) {
                activity.weixinDialog.show();
            }
        } catch (Exception e) {
            if (activity.weixinDialog != null) {
                activity.weixinDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
