/*
 * Runnable that builds a new loading dialog on the activity's parent with the given message, shows
 * it, and stores it in weixinDialog. Touching outside does not cancel it, and back cancels it only
 * if weixinCancelable is set.
 */
package unnamed;

import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.widget.WeiXinLoadingDialog;

/**
 * 在父Activity上显示加载对话框
 */
public class ShowLoadingDialogParentTask implements Runnable {
    final BaseActivity activity;
    final String message;

    public ShowLoadingDialogParentTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.weixinDialog = new WeiXinLoadingDialog(this.activity.getParent());
        this.activity.weixinDialog.setShowMsg(this.message);
        this.activity.weixinDialog.setCanceledOnTouchOutside(false);
        this.activity.weixinDialog.setCancelable(this.activity.weixinCancelable);
        this.activity.weixinDialog.show();
    }
}
