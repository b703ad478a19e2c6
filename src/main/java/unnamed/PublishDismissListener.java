/*
 * Dialog button listener for the publish screen that does nothing on click; the stored activity is
 * never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.AdviserPublishActivity;

/**
 * 对话框按钮，不做处理
 */
public class PublishDismissListener implements DialogInterface.OnClickListener {
    final AdviserPublishActivity activity;

    public PublishDismissListener(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
