/*
 * Confirm button handler that passes the raw, untrimmed content and title text to the activity's
 * clickConfirm, followed by two empty string arguments.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.activity.AdviserPublishActivity;

/**
 * 确定 点击事件
 */
public class PublishConfirmClickListener implements View.OnClickListener {
    final AdviserPublishActivity activity;

    public PublishConfirmClickListener(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickConfirm(this.activity.contentEdit.getText().toString(), this.activity.titleEdit.getText().toString(), "", "");
    }
}
