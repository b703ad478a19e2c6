/*
 * Handles the AQuery response for an adviser lookup and opens one of two adviser screens from the
 * given activity, passing the stored extras along. callback forwards to handleResult, which drops
 * aborted, missing or non-zero-status responses before branching on the result's code.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.my.MyAdviserActivity;
import com.torlavia.client.activity.my.MyAdviserSelActivity;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.utils.SchemaUtil;

import java.util.Map;

public final class AdviserCallback extends AjaxCallback<AdvisersResult>
{
    final Activity activity;
    /**
     * Raw map handed unchanged to SchemaUtil.redirect for whichever screen is chosen.
     */
    final Map extras;

    public AdviserCallback(Activity activity, Map extras)
    {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void callback(String url, AdvisersResult json, AjaxStatus status)
    {
        handleResult(url, json, status);
    }

    public void handleResult(String url, AdvisersResult json, AjaxStatus status)
    {
        // Any failed or aborted response ends here without navigating; the no-network toast
        // appears only when the device also reports no connection.
        if (this == null || getAbort() || json == null ||
                json.status != 0)
        {
            if (!SystemInfoUtil.isNetworkAvailable())
            {
                CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
            return;
        }
        // A code of 0 or below, e.g. 0, opens MyAdviserSelActivity; 1 or more opens
        // MyAdviserActivity.
        if (json.code < 1)
        {
            SchemaUtil.redirect(activity, MyAdviserSelActivity.class, this.extras);
        }
        else
        {
            SchemaUtil.redirect(activity, MyAdviserActivity.class, this.extras);
        }
    }
}
