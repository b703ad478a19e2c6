/*
 * Handles the server reply to publishing an entrust. It closes the activity's waiting dialog
 * first, then toasts a message on failure. On success it opens the detail screen for the new
 * entrust and finishes the publishing activity.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.EntrustPublishActivity;
import com.torlavia.client.bean.EntrustPublishResult;
import com.torlavia.client.utils.Util;

public class EntrustPublishCallback extends AjaxCallback<EntrustPublishResult> {

	EntrustPublishActivity activity;
	
	public EntrustPublishCallback(EntrustPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(String url, EntrustPublishResult object, AjaxStatus status) {
		handleResult(url, object, status);
	}
	
	public void handleResult(String url, EntrustPublishResult result, AjaxStatus status) {
		// The waiting dialog is closed before any check, so it is gone on every return path.
		activity.cancelWeiXinDialog();
		
		if (this == null || getAbort() || result == null) {
			Util.toast(status.getMessage());
			
			return;
		}
		
		// A non-zero status means the server rejected the publish, so the server's msg is shown
		// instead of the request status.
		if (result.status != 0) {
			Util.toast(result.msg);
			
			return;
		}
		
		CommonUtil.toast(Toast.LENGTH_SHORT, "发布成功");
		
		Intent i = new Intent(activity, EntrustDetailActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The new entrust's _id travels under the key questionid, the same key the consult detail
		// button uses.
		i.putExtra("questionid", result.entrust._id);
		activity.startActivity(i);
		
		activity.finish();
	}
	
}
