/*
 * Handles the answer reply of an AQuery ajax request for the consultation screen. callback
 * forwards to handleAnswerResult, which passes any received answer to the activity.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.AnswerResult;

public class AnswerFetchCallback extends AjaxCallback<AnswerResult> {

    final ConsultDetailActivity activity;

    public AnswerFetchCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, AnswerResult object, AjaxStatus status) {
        handleAnswerResult(url, object, status);
    }

    /**
     * A null result is ignored. Status 0 with an answer goes to hasAnswerFromUser, and status 0
     * without one does nothing. Any other status shows the server's msg as a short toast.
     */
    public void handleAnswerResult(String url, AnswerResult object, AjaxStatus status) {
        if (object != null) {
            if (object.status == 0) {
                if (object.answer != null) {
                    ConsultDetailActivity.hasAnswerFromUser(activity, object.answer);
                }
            } else {
                CommonUtil.toast(Toast.LENGTH_SHORT, object.msg);
            }
        }
    }
}
