/*
 * Background job that uploads the problem screen's picture to the non-qiniu storage named in the
 * server reply. A null or empty URL, which also results from an unmatched storage name, posts
 * ProblemUploadRetryTask to close the dialog and ask for a retry. On success it calls the
 * activity's uploadImageIcon with the URL and the selected and max counts as strings, unless
 * photoSelected is set, in which case it only closes the dialog on the main thread.
 */
package unnamed;

import com.androidquery.util.AQUtility;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.UploadUtils;

import java.util.Date;

class NonQiniuProblemUploadTask implements Runnable {
	final ProblemImageUploadCallback owner;
	final UploadSelectResult result;
	NonQiniuProblemUploadTask(ProblemImageUploadCallback owner,UploadSelectResult result){
		this.owner=owner;
		this.result=result;
	}
	@Override
	public void run() {
		String url="";
		if (result.master.storage.equals("upyun")) {
			url = UploadUtils.uploadUpyun(0, owner.activity.picturePath, result.master.url);
		}else if (result.master.storage.equals("alioss")) {
			url = UploadUtils.uploadAlioss(0, result.master.aid, result.master.sid, result.master.bucket, owner.activity.picturePath, result.master.node, new Date(Long.parseLong(result.master.date)), result.master.url);
		}else if (result.master.storage.equals("msbyun")) {
			url = UploadUtils.uploadMsbyun(0, result.master.aid, result.master.sid, result.master.bucket, owner.activity.picturePath, result.master.node, new Date(Long.parseLong(result.master.date)), result.master.url);
		}
		if (url == null || "".equals(url)){
			AQUtility.post(new ProblemUploadRetryTask(this));
		}else{
			if (!owner.activity.photoSelected){
				owner.activity.uploadImageIcon(url, "" + owner.activity.selectedCount, "" + owner.activity.maxCount);
			}else{
				AQUtility.post(new UploadDialogCancelTask(this));
			}
		}
	
	}
}
