/*
 * Handles the reply to a lawyer-answer request on the entrust detail screen. callback forwards to
 * showAnswer, which appends the returned answer to the activity when status is 0 and otherwise
 * shows the server's message as a toast.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.AnswerResult;

public class AnswerCallback extends AjaxCallback<AnswerResult> {

    final EntrustDetailActivity activity;

    public AnswerCallback(EntrustDetailActivity a) {
        activity = a;
    }

    @Override
    public void callback(String url, AnswerResult n, AjaxStatus status) {
        showAnswer(url, n, status);
    }

    /**
     * A null result, as after a failed request, is ignored without any message. A status-0 result
     * with no answer also changes nothing.
     */
    public void showAnswer(String url, AnswerResult n, AjaxStatus status) {
        if (n != null) {
            if (n.status == 0) {
                if (n.answer != null) {
                    EntrustDetailActivity.appendLawyerAnswers(activity, n.answer);
                }
            } else {
                CommonUtil.toast(Toast.LENGTH_SHORT, n.msg);
            }
        }
    }
}
