/*
 * Handles the reply for MainQuestionFragment1's question list. It first posts a runnable that ends
 * the refresh indicator and hides the loading view, then branches on the outcome. An abort or a
 * missing body shows the no-network view. A non-zero status shows that view along with the
 * server's msg. Success draws the header when this is a first-page reload, then shows the
 * questions.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.QuestionsResult;
import com.torlavia.client.fragment.MainQuestionFragment1;

public class QuestionsCallback3 extends AjaxCallback
{

    final MainQuestionFragment1 fragment;
    /**
     * True for a reload from the top; together with page 1, it decides whether the header is
     * drawn.
     */
    final boolean firstPage;
    
    public QuestionsCallback3(MainQuestionFragment1 mainquestionfragment1, boolean flag)
    {
        super();
        this.fragment = mainquestionfragment1;
        this.firstPage = flag;
    }

    @Override
    public void callback(String url, Object obj, AjaxStatus ajaxstatus)
    {
        onQuestionsLoaded(url, (QuestionsResult)obj, ajaxstatus);
    }

    public void onQuestionsLoaded(String url, QuestionsResult result, AjaxStatus status)
    {
        QuestionsRefreshDoneRunnable doneRunnable = new QuestionsRefreshDoneRunnable(this);
        // The UI reset is posted to the list view rather than run here, so it runs later from the
        // view's message queue. It is queued on every path, including the early return.
        MainQuestionFragment1.getListView(fragment).post(doneRunnable);
        if(this == null || getAbort() || result == null)
        {
            MainQuestionFragment1.getNetNotView(fragment).show();
            if(!SystemInfoUtil.isNetworkAvailable())
                CommonUtil.toast(Toast.LENGTH_SHORT, "\u65E0\u7F51\u7EDC\u8FDE\u63A5");
            return;
        }
        // A body with a non-zero status is treated as a server-side error. Its msg is shown as a
        // toast whatever the network state.
        if(result.status != 0)
        {
            MainQuestionFragment1.getNetNotView(fragment).show();
            CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
        } else
        {
            // Both conditions must hold: for example, firstPage true with the page already at 2
            // skips the header.
            if(firstPage && MainQuestionFragment1.getPage(fragment) == 1)
            {
                // header data is read from the callback's stored result
                MainQuestionFragment1.showHeader(fragment, ((QuestionsResult)this.result).top,
                        ((QuestionsResult)this.result).banner);
            }
            MainQuestionFragment1.showQuestions(fragment, result);
        }
    }

}
