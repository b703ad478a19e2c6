/*
 * Click handler that closes its dialog and prepares share content for the current question. It
 * then opens sharing through ShareUtil with the activity's share service. Each call reads the
 * question from the activity again, so the question must be non-null throughout.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.utils.ShareUtil;

public class ConsultShareListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    final Dialog dialog;

    public ConsultShareListener(ConsultDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // This default body is kept when the question's content is null or only whitespace. For
        // example, content "  " trims to empty, so the fixed text stays.
        String sharetext = "诉状";
        if (ConsultDetailActivity.getQuestion(activity).content != null
                && !ConsultDetailActivity.getQuestion(activity).content.trim().isEmpty()) {
            sharetext = ConsultDetailActivity.getQuestion(activity).content;
        }
        // The content must be set before openShare. It carries the title, the body text, the
        // question id and the type tag "quest".
        ShareUtil.setShareContent(ConsultDetailActivity.getShareService(activity), activity, ConsultDetailActivity.getQuestion(activity).title,
                sharetext, ConsultDetailActivity.getQuestion(activity)._id, "quest");
        // 分享的具体实现的方法
        ShareUtil.openShare(ConsultDetailActivity.getShareService(activity), activity,
                ConsultDetailActivity.getQuestion(activity));
    }
}
