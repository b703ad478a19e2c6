/*
 * Handles the server reply to an avatar upload from the problem screen. On failure it shows any
 * server message and closes the progress dialog. On success it saves the current bitmap to
 * storage, stores it as the global avatar bitmap, and half a second later posts a profile-update
 * event through PostProfileUpdateTask.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.bean.UploadIconResult;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;

public class AvatarUploadCallback extends AjaxCallback{
	final MainProblemActivity activity;
	public AvatarUploadCallback(MainProblemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		handleIconResult(url,(UploadIconResult)object,status);
	}

	public void handleIconResult( String url, UploadIconResult result, AjaxStatus status) {
		// Lets the AjaxCallback base record the result and status before the outcome is checked.
		super.callback(url,result,status);
		// An abort, a null result or a nonzero status counts as failure.
		if (this == null || this.getAbort() || result==null || result.status != 0){
			if (result != null){
				if (result!= null && result.msg != null && !result.msg.equals("")){
					CommonUtil.toast(Toast.LENGTH_SHORT, ""+result.msg);
				}
			}
			activity.weixinDialog.cancel();
			return;
		}
		Util.saveBitmap2SD(activity, activity.currentbitmap);
		if (Logger.debugflag) Util.toast("头像上传成功");
		// The global bitmap is set before the delayed event is scheduled, so it already holds the
		// new image when the event goes out.
		GlobalConstants.iconBitmap = activity.currentbitmap;
		AQUtility.postDelayed(new PostProfileUpdateTask(this),500);
	}
}
