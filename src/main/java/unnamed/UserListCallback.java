/*
 * Handles a user-list page reply. It first queues the list's refresh-complete call. A non-null,
 * non-aborted result then goes to applyResult; otherwise it shows the no-data view and toasts when
 * the network is down.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.activity.UserListActivity;
import com.torlavia.client.bean.UserListResult;

public class UserListCallback extends AjaxCallback<UserListResult>{

	final UserListActivity activity;
	public UserListCallback(UserListActivity activity){
		this.activity = activity;
	}

	@Override
	public void callback(String url, UserListResult object, AjaxStatus status) {
		onUserListResult(url, object, status);
	}

	public void onUserListResult(String url,UserListResult result,AjaxStatus status){
		
		// Posting runs onRefreshComplete on the list view's queue for every outcome, so the
		// pull-to-refresh indicator stops even when loading fails.
		UserListActivity.getListView(activity).post(new UserListRefreshCompleteRunnable(this));

		// populate data of list
		if(this !=null && !this.getAbort() && result !=null){
			
			UserListActivity.applyResult(activity, result);
			
		}else{			
			//未加载到数据，显示空白信息
			UserListActivity.getNetNotView(activity).show();
			
			//断网提示
			if(!SystemInfoUtil.isNetworkAvailable()){
				//无网络连接
				CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");						
			}			
		}
	}

}
