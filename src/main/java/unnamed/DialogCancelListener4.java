/*
 * Click handler that only cancels the dialog passed to its constructor, whatever view was clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

public class DialogCancelListener4 implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }

    public DialogCancelListener4(TopicDetailActivity topicDetailActivity, Dialog dialog) {
        super();
        activity = topicDetailActivity;
        this.dialog = dialog;
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
}
