/*
 * Click handler that only cancels the dialog passed to its constructor, whatever view was clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class DialogDismissListener3 implements android.view.View.OnClickListener {

    public DialogDismissListener3(TopicDetailActivity topicDetailActivity, Dialog dialog) {
        super();
        activity = topicDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
}
