/*
 * Turns a request's reply into a short toast: the server's msg when status is non-zero, a fixed
 * success text when it is zero. callback forwards to showResult.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BaseResult;

public final class ResultToastCallbackTwo extends AjaxCallback<BaseResult>
{

    @Override
    public void callback(String url, BaseResult json, AjaxStatus status)
    {
        showResult(url, json, status);
    }

    public void showResult(String url, BaseResult result, AjaxStatus status)
    {
        // An aborted call or missing body shows the no-network text only if the network is really
        // unavailable; otherwise nothing is shown.
        if (this == null || getAbort() || result == null)
        {
            if (!SystemInfoUtil.isNetworkAvailable())
            {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        if (result.status != 0)
        {
            CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
        }
        else
        {
            CommonUtil.toast(Toast.LENGTH_SHORT, "催促成功");
        }
    }
}
