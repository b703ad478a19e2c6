/*
 * Click handler that cancels the dialog it was built with, so a button inside a dialog can close
 * that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class DialogCancelListener2 implements View.OnClickListener {

    final TopicDetailActivity activity;

    final Dialog dialog;

    public DialogCancelListener2(TopicDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
