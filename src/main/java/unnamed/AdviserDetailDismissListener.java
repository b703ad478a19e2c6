/*
 * Dialog button listener that does nothing on click; it keeps the adviser detail activity but
 * never reads it.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlavia.client.activity.AdviserDetailActivity;

/**
 * 对话框按钮，不做处理
 */
public class AdviserDetailDismissListener implements DialogInterface.OnClickListener {
    final AdviserDetailActivity activity;

    public AdviserDetailDismissListener(AdviserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
