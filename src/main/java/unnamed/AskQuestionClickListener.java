/*
 * Click handler for an option in a dialog. It closes the dialog and, when SchemaUtil.needLogin
 * returns true, opens MainProblemTeacherActivity with the current topic passed as a Question.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.Question;
import com.torlavia.client.utils.SchemaUtil;

public class AskQuestionClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View paramView) {
        dialog.cancel();
        // When needLogin returns false nothing more happens, but the dialog has already been
        // closed.
        if (SchemaUtil.needLogin(activity)) {
            Intent localIntent = new Intent(activity, MainProblemTeacherActivity.class);
            localIntent.putExtra("ifPostTopic", false);
            localIntent.putExtra("cash", 1);
            // Only _id, title and content are copied from the activity's topic; the other Question
            // fields stay as new Question() leaves them.
            Question localQuestion = new Question();
            localQuestion._id = TopicDetailActivity.getTopic(activity)._id;
            localQuestion.title = TopicDetailActivity.getTopic(activity).title;
            localQuestion.content = TopicDetailActivity.getTopic(activity).content;
            localIntent.putExtra("question", localQuestion);
            activity.startActivity(localIntent);
        }
    }

    public AskQuestionClickListener(TopicDetailActivity topicDetailActivity, Dialog dialog) {
        super();
        activity = topicDetailActivity;
        this.dialog = dialog;
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
}
