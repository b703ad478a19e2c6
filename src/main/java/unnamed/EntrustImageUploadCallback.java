/*
 * Receives the server's choice of storage backend for one image in a multi-image entrust upload
 * and starts the actual file upload. A rejected or incomplete reply shows any server message,
 * closes the progress dialog and reports failure for this index to the listener. Otherwise it
 * reads the local image's width and height and either hands the file to the qiniu uploader with
 * EntrustQiniuUploadCompletion or runs EntrustNonQiniuUploadTask on the activity's executor; both
 * report back to the same listener under the same index.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

public class EntrustImageUploadCallback extends AjaxCallback{
	final EntrustDetailActivity activity;
	final ImageUploadCallback listener;
	final int index;
	final String localPath;
	public EntrustImageUploadCallback (EntrustDetailActivity activity,ImageUploadCallback listener,int index,String localPath){
		super();
		this.activity=activity;
		this.listener=listener;
		this.index=index;
		this.localPath=localPath;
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
			listener.onImageUploaded(false, index,"","",0,0);
			return;
		}
		int[] hw = activity.getWH(localPath);
		int wid = hw[0];
		int hei = hw[1];

		if (result.master.storage.equals("qiniu")) {
			UploadUtils.uploadByQiniu(0, new Date(Long.parseLong(result.master.date)), localPath, new EntrustQiniuUploadCompletion(this,result,wid,hei));
		}else{
			EntrustDetailActivity.executor.execute(new EntrustNonQiniuUploadTask(this,result,wid,hei));
		}
	}

}
