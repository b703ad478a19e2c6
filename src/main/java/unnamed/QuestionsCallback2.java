/*
 * Handles one page of questions for the question fragment. It always ends the pull-to-refresh
 * animation and shows the error view on failure. On status 0 it appends the questions, and it
 * refreshes the header from the top and banner data only for a refresh of page 1.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.fragment.MainQuestionFragment;

public class QuestionsCallback2 extends AjaxCallback<QuestionsResult> {
    final MainQuestionFragment fragment;
    final boolean refresh;
    
    public QuestionsCallback2(MainQuestionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }
    @Override
    public void callback(String url, QuestionsResult json, AjaxStatus status) {
        this.handleQuestionsResult(url, json, status);
    }
    public void handleQuestionsResult(String url, QuestionsResult json, AjaxStatus status) {
        // This is posted to the list view first, so the refresh indicator is cleared in every
        // branch below.
        MainQuestionFragment.getRefreshListView(fragment).post(new QuestionsRefreshCompleteTask2(this));
        
        // A missing body also toasts the no-network message, but only when the device reports no
        // network.
        if (this == null || this.getAbort() || json == null) {
            MainQuestionFragment.getErrorView(fragment).show();
            if (!SystemInfoUtil.isNetworkAvailable())
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
        } else {
            if (json.status != 0) {
                MainQuestionFragment.getErrorView(fragment).show();
                CommonUtil.toast(Toast.LENGTH_SHORT, json.msg);
            } else {
                // A refresh that lands on a later page, or any load with refresh false, leaves the
                // header as it is; the questions are appended in both cases.
                if (refresh) {
                    if (MainQuestionFragment.getPage(fragment) == 1) {
                        MainQuestionFragment.updateHeader(fragment, this.result.top, this.result.banner);
                    }
                }
                MainQuestionFragment.appendQuestions(fragment, json);
            }
        }
    }
}
