/*
 * AQuery callback for starting an answer on the consult screen; it always cancels the loading
 * dialog first. A status 0 result shows the chatting bar and hides the ask button. If that result
 * also carries an answer, a status 1 question moves to status 2 and the answer goes to
 * hasAnswerFromUser. Any other status shows the message as a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.StartAnswerResult;

public class StartAnswerCallback2 extends AjaxCallback
{
    public StartAnswerCallback2(ConsultDetailActivity consultdetailactivity)
    {
        super();
        activity = consultdetailactivity;
    }
    final ConsultDetailActivity activity;

    @Override
    public void callback(String s, Object obj, AjaxStatus ajaxstatus)
    {
        onStartAnswerResult(s, (StartAnswerResult)obj, ajaxstatus);
    }

    public void onStartAnswerResult(String s, StartAnswerResult startanswerresult, AjaxStatus ajaxstatus)
    {
        activity.weixinDialog.cancel();
        if(startanswerresult != null)
        {
            if(startanswerresult.status == 0)
            {
                ConsultDetailActivity.getChattingBar(activity).setVisibility(View.VISIBLE);
                ConsultDetailActivity.getAskButton(activity).setVisibility(View.GONE);
                if(startanswerresult.answer != null)
                {
                    // Only status 1 changes; a question at any other status keeps it, but
                    // hasAnswerFromUser still runs.
                    if(ConsultDetailActivity.getQuestion(activity).status == 1)
                        ConsultDetailActivity.getQuestion(activity).status = 2;
                    ConsultDetailActivity.hasAnswerFromUser(activity, startanswerresult.answer);
                }
            } else
            {
                CommonUtil.toast(Toast.LENGTH_SHORT, startanswerresult.msg);
            }
        }
    }
}
