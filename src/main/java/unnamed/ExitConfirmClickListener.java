/*
 * Exit button handler for the publish screen. It asks for confirmation when the content field
 * holds text; otherwise it finishes the activity at once.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.torlavia.client.activity.AdviserPublishActivity;
import com.torlavia.photos.Bimp;

/**
 * AdviserPublishActivity退出点击事件
 */
public class ExitConfirmClickListener implements View.OnClickListener{
    final AdviserPublishActivity activity;
    public ExitConfirmClickListener(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Text made only of whitespace counts as empty, so the screen exits without asking. A null
        // contentEdit also exits.
        if((activity.contentEdit != null)&&(!TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())))
        {
            new AlertDialog.Builder(activity)
                    .setTitle("确认取消吗？")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new ConfirmExitDialogListener(this))
                    .setNegativeButton("取消", new CancelDialogListener2(this))
                    .show();
        }
        else
        {
            this.activity.finish();
            // Calling removeAll with the list itself empties Bimp.paths, dropping the picked
            // images once the screen closes.
            Bimp.paths.removeAll(Bimp.paths);
        }
    }
}
