/*
 * Runnable that creates a fresh loading dialog on the activity itself, with the given message and
 * cancel settings, and stores it in weixinDialog.
 */
package unnamed;

import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.widget.WeiXinLoadingDialog;

/**
 *  显示加载对话框
 */
public class ShowLoadingDialogTask implements Runnable {

    final BaseActivity activity;
    final String message;

    public ShowLoadingDialogTask(BaseActivity baseActivity, String message) {
        this.activity = baseActivity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.weixinDialog = new WeiXinLoadingDialog(this.activity);
        activity.weixinDialog.setShowMsg(message);
        activity.weixinDialog.setCanceledOnTouchOutside(false);
        activity.weixinDialog.setCancelable(activity.weixinCancelable);
        // Showing is skipped for a finishing activity, but the new dialog is still stored.
        if (!activity.isFinishing()) {
            activity.weixinDialog.show();
        }
    }
}
