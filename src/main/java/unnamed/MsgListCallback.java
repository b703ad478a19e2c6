/*
 * Handles the message-list reply. It first posts MsgListRefreshDoneRunnable so the list's refresh
 * indicator stops. On a non-null, non-aborted result it calls MsgListActivity.forwardShowMsgList
 * and posts a MessageUpdateEvent on the default EventBus. Otherwise it shows the no-network view,
 * adding a toast when no network is present.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.MsgListActivity;
import com.torlavia.client.bean.MsgListResult;
import com.torlavia.client.event.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

public class MsgListCallback extends AjaxCallback<MsgListResult> {
	
	MsgListActivity activity;

	public MsgListCallback(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, MsgListResult object, AjaxStatus status) {
		handleMsgListResult(url, object, status);
	}
	
	public void handleMsgListResult(String url, MsgListResult result, AjaxStatus status) {
		MsgListActivity.getListView(activity).post(new MsgListRefreshDoneRunnable(this));
		
		if (this != null && !getAbort() && result != null) {
			MsgListActivity.forwardShowMsgList(activity, result);
			// The event is posted only on success and only after the list is shown, so EventBus
			// subscribers hear of the update once the data is in place.
			EventBus.getDefault().post(new MessageUpdateEvent(0));
		} else {
			MsgListActivity.getNetNotView(activity).show();
			
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
			}
		}
	}
	
}
