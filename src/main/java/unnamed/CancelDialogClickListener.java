/*
 * Click handler that cancels the activity's image dialog, the same dialog the camera listener
 * dismisses after launching the camera.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.BaseImageActivity;

/**
 * 点击后取消对话框
 */
public class CancelDialogClickListener implements View.OnClickListener {
    final BaseImageActivity activity;

    public CancelDialogClickListener(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseImageActivity.getDialog(this.activity).cancel();
    }
}
