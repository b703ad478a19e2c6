/*
 * Receives the server's storage choice for the problem screen's picture upload. A rejected or
 * incomplete reply shows any server message and closes the progress dialog. Otherwise the qiniu
 * case uploads the file at the storage path plus currentImageName with
 * QiniuProblemUploadCompletion, and every other storage name goes to NonQiniuProblemUploadTask
 * through Util.postAsync.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.UploadUtils;
import com.torlavia.client.utils.Util;

import java.util.Date;

public class ProblemImageUploadCallback extends AjaxCallback{
	final MainProblemActivity activity;
	public ProblemImageUploadCallback(MainProblemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void callback(String url, Object object, AjaxStatus status) {
		handleUploadResult(url,(UploadSelectResult) object,status);
	}

	public void handleUploadResult(String url, UploadSelectResult result, AjaxStatus status) {
		if (this == null || this.getAbort() || result == null || result.status != 0 ||
				result.master == null || result.master.storage == null || result.master.storage.equals("")) {
			if (result != null && result.msg != null && !result.msg.equals("")){
				CommonUtil.toast(Toast.LENGTH_SHORT, "" + result.msg);
			}
			activity.weixinDialog.cancel();
			return;
		}

		System.out.println("FileUploadService----callback---111---UploadSelectResult=" + result); 
		if (result.master.storage.equals("qiniu")) {
			// This branch builds its path from currentImageName, while the non-qiniu task reads
			// activity.picturePath, so the two branches upload from different activity fields.
			UploadUtils.uploadByQiniu(0, new Date(Long.parseLong(result.master.date)), ImageUtils.getSDPath(activity)+activity.currentImageName, new QiniuProblemUploadCompletion(this,result));
		}else{
			Util.postAsync(new NonQiniuProblemUploadTask(this,result));
		}
	}
}
