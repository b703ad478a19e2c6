/*
 * AjaxCallback that receives a BonusListResult for a TopicTipPopupWindow2. It stores the result on
 * the popup and shows the data, or shows the result message as a toast when no bonus list came
 * back.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.BonusListResult;
import com.torlavia.client.widget.TopicTipPopupWindow2;

public class TopicTipBonusCallback2 extends AjaxCallback {
	final TopicTipPopupWindow2 popup; 
	
	public TopicTipBonusCallback2(TopicTipPopupWindow2 host){
		popup = host;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		// The raw json object is cast to BonusListResult, so the request must be set up to deliver
		// that class.
		onBonusLoaded(url, (BonusListResult) json, status);
	}

	public void onBonusLoaded(String url, BonusListResult result, AjaxStatus status) {
       // On an abort or a null result, nothing is stored. A short toast appears only when the
       // network is also unavailable.
       if (null == this || getAbort() || result == null) 
			{
			if (!SystemInfoUtil.isNetworkAvailable()) {
        	  CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
			return;
			} 
		
        TopicTipPopupWindow2.setBonusList(popup, result);
        // The check reads the result back through the popup. A null bonus skips showData and shows
        // result.msg as a toast instead.
        if (TopicTipPopupWindow2.getBonusList(popup).bonus != null) {
			popup.showData();
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, result.msg);
		}
	
	}
	
}
