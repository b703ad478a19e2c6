/*
 * Handles the storage-selection reply for one image upload. If the master entry is usable, it
 * reads the image's width and height and uploads the file. qiniu uses UploadUtils.uploadByQiniu.
 * Other types run UploadStorageTask2 on the activity's executor. Both report to listener with this
 * idx and path.
 */
package unnamed;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

public class UploadSelectCallback5 extends AjaxCallback<UploadSelectResult> {
	
	final MainProblemTeacherActivity self;
	final TeacherInfoCallback listener;
	final int idx;
	final String path;
	
	public UploadSelectCallback5(MainProblemTeacherActivity self, TeacherInfoCallback listener, int idx,
			String path) {
		super();
		this.self = self;
		this.listener = listener;
		this.idx = idx;
		this.path = path;
	}
	
	@Override
	public void callback(String url, UploadSelectResult object,
			AjaxStatus status) {
		
		onSelectResult(url, object, status);
	}
	
	public void onSelectResult(String url, final UploadSelectResult r,
			AjaxStatus status) {
		// The upload goes ahead only for a call that was not aborted, with status 0 and a
		// non-empty master.storage. Anything else goes to the failure branch.
		if (!getAbort()
				&& r != null
				&& r.status == 0
				&& r.master != null
				&& r.master.storage != null
				&& !r.master.storage.equals("")
				) {
			
			// getWH returns width first, then height. Both go with the upload so the result can
			// record them.
			final int[] size = self.getWH(path);
			final int w = size[0];
			final int h = size[1];

			if (r.master.storage.equals("qiniu")) {
				// master.date is read as epoch milliseconds, so a value that is not numeric throws
				// NumberFormatException here.
				UploadUtils.uploadByQiniu(0, new Date(Long.parseLong(r.master.date)),
						path, new QiniuCompletionHandler3(this, r, w, h));
			} else {
				MainProblemTeacherActivity.executor.execute(new UploadStorageTask2(this, r, w, h));
			}
			
		} else {
			// The server's msg is shown only when it is not empty. The dialog is then closed and
			// the listener is told of a failure with an empty URL and path.
			if (r != null && r.msg != null && !r.msg.equals("")) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "" + r.msg);
			}
			
			self.weixinDialog.cancel();
			
			listener.onResult(false, idx, "", "", 0, 0);
		}
		
	}
	
}
