/*
 * Handles the question list reply for MyQuestion2Activity. It first posts
 * QuestionsRefreshCompleteTask so the pull-to-refresh indicator stops whatever the outcome. An
 * error shows the no-network view and a toast; a success is passed to onQuestionsResult.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyQuestion2Activity;
import com.torlavia.client.bean.QuestionsResult;

public class QuestionsCallback extends AjaxCallback<QuestionsResult> {

  final MyQuestion2Activity activity;

  public QuestionsCallback(final MyQuestion2Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void callback(final String url, final QuestionsResult result, final AjaxStatus status) {
    handleResult(url, result, status);
  }

  public void handleResult(final String url, final QuestionsResult result, final AjaxStatus status) {
    // run async
    MyQuestion2Activity.getListView(activity).post(new QuestionsRefreshCompleteTask(this));

    // An aborted or empty reply always shows the no-network view, but it toasts only when the
    // device has no network.
    if (this == null || getAbort() || result == null) {
      MyQuestion2Activity.getNetNotView(activity).show();
      // action when at no network and disconnect with server
      if (!SystemInfoUtil.isNetworkAvailable()) {
        CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
      }
      return;
    }

    // A non-zero status shows the same no-network view and toasts the server's message.
    if (result.status != 0) {
      MyQuestion2Activity.getNetNotView(activity).show();
      CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
      return;
    }

    MyQuestion2Activity.onQuestionsResult(activity, result);
  }

}
