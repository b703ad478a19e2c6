/*
 * Runnable that shows the activity's loading dialog, creating one only if none exists. A newly
 * created dialog cannot be cancelled by the user, and no message is set here.
 */
package unnamed;

import com.torlavia.client.activity.BaseImageActivity;
import com.torlavia.client.widget.WeiXinLoadingDialog;

/**
 * 显示加载中
 */
public class ShowLoadingTask implements Runnable {
    final BaseImageActivity activity;

    public ShowLoadingTask(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.weixinDialog == null) {
                this.activity.weixinDialog = new WeiXinLoadingDialog(this.activity);
                this.activity.weixinDialog.setCanceledOnTouchOutside(false);
                this.activity.weixinDialog.setCancelable(false);
            }

            // Showing is skipped when the dialog is already visible, so repeated posts show it
            // only once.
            if (!this.activity.weixinDialog.isShowing()) {
                this.activity.weixinDialog.show();
            }
        } catch (Exception e) {
            if (this.activity.weixinDialog != null) {
                this.activity.weixinDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
}
