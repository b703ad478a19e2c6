/*
 * Handles the back button of the problem-teacher screen. If contentEdit holds text that is not
 * blank after trimming, it shows a confirmation dialog whose two button listeners get this object.
 * Otherwise it closes the screen at once.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.photos.Bimp;

public class BackPressClickListener implements OnClickListener {

	final MainProblemTeacherActivity activity;

	public BackPressClickListener(MainProblemTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // 如果有文字
        if (activity.contentEdit != null && !TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
            // 弹出一个对话框
            new AlertDialog.Builder(activity).setTitle("确认取消吗？").setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new CancelDialogPositiveListener(this))
                    .setNegativeButton("取消", new CancelDialogNegativeListener(this)).show();
        }
        // 否则直接关闭
        else {
            // Closing this way also empties the static Bimp.paths list, which is the same cleanup
            // the dialog's confirm button does.
            activity.finish();
            Bimp.paths.removeAll(Bimp.paths);
        }
	}
}
