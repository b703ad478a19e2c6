/*
 * AjaxCallback for one page load of a TopicQianPopupWindow. It ends the pull-to-refresh state,
 * then stores the TopicBonusListResult on the popup and shows it.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.bean.TopicBonusListResult;
import com.torlavia.client.widget.TopicQianPopupWindow;

public class TopicQianBonusCallback extends AjaxCallback {
	final TopicQianPopupWindow popup; 
	
	public TopicQianBonusCallback(TopicQianPopupWindow host){
		popup = host;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		onTopicBonusLoaded(url, (TopicBonusListResult) json, status);
	}

	public void onTopicBonusLoaded(String url, TopicBonusListResult result, AjaxStatus status) {
		// Completed first, so the refresh indicator stops even when the load was aborted or
		// returned nothing.
		TopicQianPopupWindow.getListView(popup).onRefreshComplete();
        // On an abort or a null result, nothing is stored. A short toast appears only when the
        // network is also unavailable.
        if (null == this || getAbort() || result == null) 
			{
			if (!SystemInfoUtil.isNetworkAvailable()) {
        	  CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            }
			return;
			} 
		
        // Unlike the tip callbacks, there is no bonus null check here: any non-null result is
        // stored and shown.
        TopicQianPopupWindow.setResult(popup, result);
        popup.showData();
       
	}
	
}
