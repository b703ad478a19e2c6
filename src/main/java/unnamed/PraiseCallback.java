/*
 * AQuery callback for a praise request on one item view. A result with status 0 increments the
 * count shown in that view and switches its icon. Any other status shows the server message as a
 * short toast, and a null result changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.BaseResult;

public class PraiseCallback extends AjaxCallback
{
    public PraiseCallback(ConsultDetailActivity consultdetailactivity, View view1)
    {
        super();
        activity = consultdetailactivity;
        view = view1;
    }
    final ConsultDetailActivity activity;
    final View view;

    @Override
    public void callback(String s, Object obj, AjaxStatus ajaxstatus)
    {
        onPraiseResult(s, (BaseResult)obj, ajaxstatus);
    }

    public void onPraiseResult(String s, BaseResult baseresult, AjaxStatus ajaxstatus)
    {
        if(baseresult != null && baseresult.status == 0)
        {
            TextView textview = (TextView)view.findViewById(0x7f0a017c);
            String s1 = textview.getText().toString();
            if(s1 != null && !"".equals(s1))
            {
                // The count is parsed from the displayed text, e.g. "4" becomes 5. An empty label
                // becomes 1, and non-numeric text would throw NumberFormatException.
                int i = 1 + Integer.valueOf(s1).intValue();
                textview.setText((new StringBuilder()).append(i).toString());
            } else
            {
                textview.setText("1");
            }
            ((ImageView)view.findViewById(0x7f0a017b)).setImageResource(0x7f02040e);
        } else
        if(baseresult != null)
        {
            CommonUtil.toast(Toast.LENGTH_SHORT, baseresult.msg);
        }
    }
}
