/*
 * Handles the question-detail reply. It always closes the loading dialog and posts a
 * QuestionRefreshRunnable to end the list refresh. It then either binds a successful result or
 * shows the no-network view.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.QuestionResult;

public class QuestionFetchCallback extends AjaxCallback<QuestionResult> {

    final ConsultDetailActivity activity;

    public QuestionFetchCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, QuestionResult object, AjaxStatus status) {
        handleQuestionResult(url, object, status);
    }

    public void handleQuestionResult(String url, QuestionResult object, AjaxStatus status) {
        ConsultDetailActivity.getLoadingDialog(activity).cancel();
        // View.post queues the runnable on the list view's message queue, so onRefreshComplete
        // runs after this callback, whatever the outcome.
        ConsultDetailActivity.getListView(activity).post(new QuestionRefreshRunnable(this));
        // Binding needs a request that was not aborted and a non-null result. Status 0 goes to
        // bindQuestion; any other status shows the no-network view and the server's msg.
        if (this != null && !this.getAbort() && object != null) {
            if (object.status != 0) {
                ConsultDetailActivity.getNetNotView(activity).show();
                CommonUtil.toast(Toast.LENGTH_SHORT, object.msg);
            } else {
                ConsultDetailActivity.bindQuestion(activity, object);
            }
        } else {
            // An aborted request or a null result also shows the no-network view. The fixed toast
            // is added only when the device reports no network.
            ConsultDetailActivity.getNetNotView(activity).show();
            if (!SystemInfoUtil.isNetworkAvailable())
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
        }
    }
}
