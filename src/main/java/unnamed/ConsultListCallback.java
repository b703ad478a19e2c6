/*
 * Receives one page of the question list and first queues the end of the pull-to-refresh
 * animation. A missing, aborted or nonzero-status reply shows the no-network view instead of data.
 * Otherwise the result goes to the activity. firstPage marks a pull-down reload, and the header
 * with top and banner items is shown only for such a reload while the page is still 1.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.ConsultListActivity;
import com.torlavia.client.bean.QuestionsResult;

public class ConsultListCallback extends AjaxCallback<QuestionsResult> {
    final ConsultListActivity activity;
    final boolean firstPage;

    public ConsultListCallback(ConsultListActivity consultListActivity, boolean first) {
        activity = consultListActivity;
        firstPage = first;
    }

    @Override
    public void callback(String url, QuestionsResult object, AjaxStatus status) {
        onQuestionsResult(url, object, status);
    }

    public void onQuestionsResult(String url, QuestionsResult result,
                                  AjaxStatus status) {
        // This is posted before any check, so the refresh indicator stops on every outcome,
        // success or failure.
        ConsultListActivity.getListView(activity).post(new ConsultListCompleteTask(this));
        if (this == null || getAbort() || result == null) {
            ConsultListActivity.getNetNotView(activity).show();
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }

        if (result.status != 0) {
            ConsultListActivity.getNetNotView(activity).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
            return;
        }

        if (firstPage && ConsultListActivity.getPage(activity) == 1) {
            // This reads the result field that the callback inherits from AjaxCallback, not the
            // result parameter, for the top and banner data.
            ConsultListActivity.showHeaderFor(activity, this.result.top, this.result.banner);
        }
        ConsultListActivity.handleQuestionsFor(activity, result);
    }
}
