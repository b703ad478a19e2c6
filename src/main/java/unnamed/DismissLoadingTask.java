/*
 * Runnable that cancels the activity's loading dialog if one exists and is showing; otherwise it
 * does nothing.
 */
package unnamed;

import com.torlavia.client.activity.BaseActivity;

/**
 * 加载对话框消失
 */

public class DismissLoadingTask implements Runnable {
    final BaseActivity activity;

    public DismissLoadingTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((this.activity.weixinDialog != null) && (this.activity.weixinDialog.isShowing())) {
            this.activity.weixinDialog.cancel();
        }
    }
}
